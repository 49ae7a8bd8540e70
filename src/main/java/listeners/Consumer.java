/*
 * Takes one value.
 */
package listeners;

public interface Consumer {
    void accept(Object value);
}
