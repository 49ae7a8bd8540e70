/*
 * Delivers events to its sink.
 */
package dispatch;

public final class Dispatcher {
    /** Implemented by the dispatcher's user. */
    public interface Sink {
        void deliver(Object event);
    }

    public final Sink sink;

    public Dispatcher(Sink sink) {
        this.sink = sink;
    }
}
