/*
 * An event that applies itself to one listener.
 */
package listeners;

public interface ListenerEvent {
    void assignCallbackSlot(Object listener);
}
