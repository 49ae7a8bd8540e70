/*
 * Checks of the GL renderer's state.
 */
package gl;

/**
 * Throws at once when a renderer state check fails.
 */
public final class GlChecks {
    public static void checkState(boolean actual, boolean expected) {
        if (actual != expected) {
            // For example, checkState(false, true) gives "Expected true but was false".
            throw new IllegalStateException("Expected " + expected + " but was " + actual);
        }
    }

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
