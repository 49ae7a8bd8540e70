/*
 * Something that is released once.
 */
package source;

public interface Disposable {
    void dispose();
}
