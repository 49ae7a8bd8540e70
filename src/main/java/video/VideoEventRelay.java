/*
 * Relays a video renderer's events to the player's listener.
 */
package video;

import player.PlayerListener;

public final class VideoEventRelay {
    public final PlayerListener listener;

    public VideoEventRelay(PlayerListener listener) {
        this.listener = listener;
    }
}
