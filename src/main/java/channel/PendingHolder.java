/*
 * Holds at most one pending entry.
 */
package channel;

public final class PendingHolder {
    public Object pending;
}
