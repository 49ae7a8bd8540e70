/*
 * Names of enum constants for messages.
 */
package enums;

public final class EnumNames {
    public static String stateName(Enum constant) {
        return constant.name();
    }
}
