/*
 * Controls the player's wake lock, kept in a holder whose monitor guards it.
 */
package playerutil;

import support.Holder;

public final class WakeLockController {
    public final Holder holder;

    public WakeLockController(Holder holder) {
        this.holder = holder;
    }
}
