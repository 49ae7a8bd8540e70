/*
 * An event that applies itself to one listener together with the flags of the events that occurred.
 */
package listeners;

public interface FlagsEvent {
    void invokeWithListener(Object listener, media.EventFlags flags);
}
