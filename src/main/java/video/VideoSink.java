/*
 * Where decoded video goes, with the listener told of size changes.
 */
package video;

import mediacommon.VideoSize;

public final class VideoSink {
    /** Implemented by the sink's user. */
    public interface SizeListener {
        void onVideoSizeChanged(VideoSize size);
    }

    public SizeListener sizeListener;
}
