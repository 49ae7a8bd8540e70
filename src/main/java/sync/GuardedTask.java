/*
 * Work that returns a result.
 */
package sync;

public interface GuardedTask {
    Object runTask();
}
