/*
 * Tells a player listener the new video size.
 */
package player;

import listeners.Consumer;
import listeners.ListenerEvent;

import mediacommon.VideoSize;

public final class VideoSizeEvent implements ListenerEvent {
    public final VideoSize videoSize;

    public VideoSizeEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * The listener must be a Consumer or the cast throws ClassCastException; it receives this
     * whole event and reads videoSize from it.
     */
    @Override
    public final void invoke(Object listener) {
        ((Consumer) listener).accept(this);
    }
}
