/*
 * The configuration of a capture session; options go to the controls bound to it.
 */
package session;

public final class SessionConfig {
    public final Object options;

    public SessionConfig(Object options) {
        this.options = options;
    }
}
