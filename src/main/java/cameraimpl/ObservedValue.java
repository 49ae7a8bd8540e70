/*
 * A value as an observable publishes it.
 */
package cameraimpl;

public final class ObservedValue {
    public final Object value;

    public ObservedValue(Object value) {
        this.value = value;
    }
}
