/*
 * One source of the player's playlist and the timeline it last reported.
 */
package player;

import mediacommon.Timeline;

public final class SourceHolder {
    public Timeline timeline = new Timeline();
}
