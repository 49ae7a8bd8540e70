/*
 * Observes an observable's values; the caller hands it in.
 */
package cameraimpl;

public interface ValueObserver {
    void onNewData(Object value);
}
