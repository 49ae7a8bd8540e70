/*
 * Builds strings from pieces.
 */
package util;

public final class Strings {
    /**
     * Each piece goes through StringBuilder.append(Object), so a null piece appears as the text
     * null.
     */
    public static String concat(Object... pieces) {
        StringBuilder builder = new StringBuilder();
        for (Object piece : pieces) {
            builder.append(piece);
        }
        return builder.toString();
    }
}
