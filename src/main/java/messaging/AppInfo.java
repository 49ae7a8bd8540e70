/*
 * Facts the messaging service reads from the app.
 */
package messaging;

import app.App;

public final class AppInfo {
    /** The sender id, the second part of an application id such as "1:1234567890:android:abc"; null when there is none. */
    public static String appIdentifier(App app) {
        String[] parts = app.options.applicationId.split(":");
        return parts.length > 1 ? parts[1] : null;
    }
}
