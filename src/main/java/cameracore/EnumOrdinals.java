/*
 * Ordinals of enum constants for switches.
 */
package cameracore;

public final class EnumOrdinals {
    public static int ordinal(Enum constant) {
        return constant.ordinal();
    }
}
