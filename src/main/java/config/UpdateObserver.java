/*
 * Takes the updates of a source.
 */
package config;

public interface UpdateObserver {
    void forwardResult(UpdateSource source);
}
