/*
 * Facts about the device the player runs on.
 */
package playerutil;

import android.os.Build;

public final class PlayerUtil {
    /** The device line: device, model, manufacturer and SDK level. */
    public static final String description = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
}
