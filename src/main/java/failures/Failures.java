/*
 * Reports states the code does not expect.
 */
package failures;

public final class Failures {
    public static void report(String message) {
        throw new IllegalStateException(message);
    }
}
