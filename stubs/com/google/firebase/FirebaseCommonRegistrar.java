/*
 * Stand-in for the platform library's component registrar, with the one member the code calls.
 */
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /** The value made safe for a version string: spaces and slashes become underscores. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
