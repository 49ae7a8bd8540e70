/*
 * An event that applies itself to one listener.
 */
package listeners;

public interface ListenerEvent {
    void invoke(Object listener);
}
