/*
 * A mutable slot that several owners share; its monitor guards the value.
 */
package support;

public final class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
