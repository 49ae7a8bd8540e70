/*
 * A pending value and the completer waiting on it.
 */
package pending;

import futures.Completer;

public final class PendingEntry {
    public final Completer completer;
    public final Object value;

    public PendingEntry(Completer completer, Object value) {
        this.completer = completer;
        this.value = value;
    }
}
