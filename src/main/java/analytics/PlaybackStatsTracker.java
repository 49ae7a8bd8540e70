/*
 * Tracks the formats selected for each playback session and reports them as track changes to the
 * platform's media metrics.
 */
package analytics;

import android.media.metrics.TrackChangeEvent;

import app.media.EventDispatchTask;

import events.Events;

import media.Player;

import tracking.FormatEntry;

public final class PlaybackStatsTracker {
    public final SessionTracker sessionManager = new SessionTracker();
    public final MetricsReporter reporter;
    public FormatEntry videoFormatEntry;
    public FormatEntry audioFormatEntry;
    public FormatEntry textFormatEntry;

    public PlaybackStatsTracker(MetricsReporter reporter) {
        this.reporter = reporter;
    }

    /** Reports each pending format entry and clears it. */
    public final void onEvents(Player player, Events events) {
        report(this.videoFormatEntry, TrackChangeEvent.TRACK_TYPE_VIDEO);
        report(this.audioFormatEntry, TrackChangeEvent.TRACK_TYPE_AUDIO);
        report(this.textFormatEntry, TrackChangeEvent.TRACK_TYPE_TEXT);
        this.videoFormatEntry = null;
        this.audioFormatEntry = null;
        this.textFormatEntry = null;
    }

    private void report(FormatEntry entry, int trackType) {
        if (entry == null) {
            return;
        }
        // Selection reasons 1 initial, 2 manual and 3 adaptive; any other is unknown.
        int reason = switch (entry.reason) {
            case 1 -> TrackChangeEvent.TRACK_CHANGE_REASON_INITIAL;
            case 2 -> TrackChangeEvent.TRACK_CHANGE_REASON_MANUAL;
            case 3 -> TrackChangeEvent.TRACK_CHANGE_REASON_ADAPTIVE;
            default -> TrackChangeEvent.TRACK_CHANGE_REASON_UNKNOWN;
        };
        TrackChangeEvent event = new TrackChangeEvent.Builder(trackType)
                .setTrackState(TrackChangeEvent.TRACK_STATE_ON)
                .setTrackChangeReason(reason)
                .setSampleMimeType(entry.format.sampleMimeType)
                .build();
        new EventDispatchTask(26, this.reporter, event).run();
    }
}
