/*
 * The listeners of a player or of an analytics collector; send applies an event to each of them.
 */
package listeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();

    public final void send(int flag, ListenerEvent event) {
        for (Object listener : this.listeners) {
            event.invoke(listener);
        }
    }
}
