/*
 * Fails on a missing value.
 */
package checks;

public final class Nulls {
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
