/*
 * What a load is for: the format, why it was selected, and the track type (0 default, 1 audio,
 * 2 video, 3 text).
 */
package load;

import media.MediaFormat;

public final class MediaLoadData {
    public final MediaFormat format;
    public final int selectionReason;
    public final int trackType;

    public MediaLoadData(MediaFormat format, int selectionReason, int trackType) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.trackType = trackType;
    }
}
