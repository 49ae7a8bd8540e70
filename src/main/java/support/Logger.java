/*
 * Writes tagged messages to the Android log.
 */
package support;

import android.util.Log;

public final class Logger {
    /**
     * Each method passes tag and message straight to android.util.Log, so the platform log's
     * filtering by tag and level applies.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable failure) {
        Log.e(tag, message, failure);
    }
}
