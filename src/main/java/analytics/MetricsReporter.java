/*
 * Hands media metrics events to the platform's playback session.
 */
package analytics;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;

/**
 * Forwards media metrics events to a platform PlaybackSession: each static method takes the
 * reporter as its first argument and passes the event unchanged to the session's matching report
 * call, with no filtering or buffering.
 */
public final class MetricsReporter {
    /**
     * Every report goes to this one session, which is fixed when the reporter is built.
     */
    public final PlaybackSession session;

    public MetricsReporter(PlaybackSession session) {
        this.session = session;
    }

    public static void reportTrackChange(MetricsReporter reporter, TrackChangeEvent event) {
        reporter.session.reportTrackChangeEvent(event);
    }

    public static void reportNetworkEvent(MetricsReporter reporter, NetworkEvent event) {
        reporter.session.reportNetworkEvent(event);
    }

    public static void reportPlaybackError(MetricsReporter reporter, PlaybackErrorEvent event) {
        reporter.session.reportPlaybackErrorEvent(event);
    }

    public static void reportPlaybackMetrics(MetricsReporter reporter, PlaybackMetrics event) {
        reporter.session.reportPlaybackMetrics(event);
    }
}
