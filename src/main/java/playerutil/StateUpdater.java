/*
 * Holds a state and tells its listener, on the handler's looper, of each new state.
 */
package playerutil;

import listeners.Consumer;

public final class StateUpdater {
    public Object state;
    public final HandlerWrapper handler;
    public final Consumer listener;

    public StateUpdater(Object state, HandlerWrapper handler, Consumer listener) {
        this.state = state;
        this.handler = handler;
        this.listener = listener;
    }
}
