/*
 * Why events were dropped.
 */
package metrics;

public enum DropReason {
    INVALID_PAYLOD
}
