/*
 * Hands a new state to the state updater's listener.
 */
package playerutil;

public final class StateDispatch implements Runnable {
    public final StateUpdater updater;
    public final Object state;
    public final int kind;

    public StateDispatch(StateUpdater updater, Object state, int kind) {
        this.updater = updater;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Delivers the state captured when this dispatch was built, not updater.state read now, so
        // each dispatch reports its own state.
        this.updater.listener.accept(this.state);
    }
}
