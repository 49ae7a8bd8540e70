/*
 * The timeline of a playlist: one child timeline per source, whose periods are its periods.
 */
package player;

import mediacommon.Timeline;

public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        this.timelines = timelines;
        for (Timeline timeline : timelines) {
            this.periods.putAll(timeline.periods);
        }
    }
}
