/*
 * Robolectric tests that drive EventDispatchTask and SwitchingHandler on the player side. They
 * cover state updates posted to a looper, network type detection from connectivity, wake-lock
 * release, video size, counters and format events reaching the player and analytics, playback
 * updates that wait for acknowledgements, media-metrics reports, codec acceptance and load events.
 * Shared fixtures wire an AnalyticsCollector into a PlayerImpl and connect a VideoEventRelay to
 * that player through a PlayerListener, so relay events land on the player's fields and listeners.
 * Everything observed is appended to received, either through the record consumer or by a proxied
 * metrics service. Robolectric shadows supply the connectivity, telephony and looper state that
 * the code under test reads.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.EventTime;
import analytics.MetricsReporter;
import analytics.PlaybackStatsTracker;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.metrics.IMediaMetricsManager;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.IConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import app.media.EventDispatchTask;
import app.support.SwitchingHandler;

import codec.CodecInfo;

import functions.StateFunction;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.Consumer;

import load.MediaLoadData;

import media.EventFlags;
import media.MediaFormat;

import mediacommon.Timeline;
import mediacommon.VideoSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import player.CounterUpdate;
import player.CountersEvent;
import player.DecoderCounters;
import player.DiscontinuityEvent;
import player.PlaybackSnapshot;
import player.PlaybackUpdate;
import player.PlayerImpl;
import player.PlayerListener;
import player.PlaylistTimeline;
import player.ReuseEvaluation;
import player.SourceHolder;
import player.VideoSizeEvent;

import playerutil.HandlerWrapper;
import playerutil.NetworkTypeObserver;
import playerutil.StateUpdater;
import playerutil.WakeLockController;

import receivers.ConnectivityReceiver;

import source.EventDispatcher;
import source.PeriodId;

import support.Holder;

import video.VideoEventRelay;
import video.VideoSink;

@RunWith(RobolectricTestRunner.class)
public class PlayerDispatchTest {
    final Context context = RuntimeEnvironment.getApplication();
    final List<Object> received = new ArrayList<>();
    final Consumer record = received::add;
    final AnalyticsCollector collector = new AnalyticsCollector();
    final PlayerImpl player = new PlayerImpl(collector, new PlaybackSnapshot(new Timeline(), new PeriodId("a", false), 0, 0));
    final VideoEventRelay relay = new VideoEventRelay(new PlayerListener(player));

    /**
     * Builds a Timeline with a single period uid mapped to its position in the window.
     */
    static Timeline timeline(Object uid, long positionInWindowUs) {
        Timeline timeline = new Timeline();
        timeline.periods.put(uid, positionInWindowUs);
        return timeline;
    }

    /** A playback session whose reports are recorded by method name. */
    PlaybackSession recordingSession() {
        // A dynamic proxy stands in for the metrics service; every call on it appends the method's
        // name to received and returns null, which lets the tests see which report the session
        // made.
        IMediaMetricsManager service = (IMediaMetricsManager) Proxy.newProxyInstance(IMediaMetricsManager.class.getClassLoader(),
                new Class[]{IMediaMetricsManager.class}, (proxy, method, args) -> received.add(method.getName()) ? null : null);
        return new PlaybackSession("session", new MediaMetricsManager(service, 0));
    }

    @Test
    public void stateUpdateIsStoredAndDispatchedOnlyWhileTheLooperThreadLives() throws Exception {
        // Adds one to the current state.
        StateFunction increment = state -> (Integer) state + 1;
        StateUpdater live = new StateUpdater(1, new HandlerWrapper(new Handler(Looper.getMainLooper())), received::add);
        new EventDispatchTask(2, live, increment).run();
        // idle runs any task the update posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), received);

        HandlerThread thread = new HandlerThread("ended");
        thread.start();
        Looper looper = thread.getLooper();
        // The thread quits and is joined, leaving a looper whose thread is gone.
        thread.quit();
        thread.join();
        StateUpdater dead = new StateUpdater(5, new HandlerWrapper(new Handler(looper)), received::add);
        // On the dead looper the state is still updated, 5 + 1 = 6, but nothing is dispatched:
        // received still holds only the 2 from above.
        new EventDispatchTask(2, dead, increment).run();
        assertEquals(6, dead.state);
        assertEquals(List.of(2), received);
    }

    /**
     * Sets the active network on the application context's shadow ConnectivityManager, runs the
     * receiver task against the given context, and returns the type the observer ends with. The
     * given context may be a wrapper that returns a different service. The observer starts at -1.
     */
    int networkTypeFor(Context context, NetworkInfo active) {
        shadowOf(this.context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        NetworkTypeObserver observer = new NetworkTypeObserver();
        observer.networkType = -1;
        new EventDispatchTask(4, new ConnectivityReceiver(1, observer), context).run();
        return observer.networkType;
    }

    /**
     * Builds a shadow NetworkInfo of the given type and subtype, with both the detailed state and
     * the state set to connected or disconnected.
     */
    static NetworkInfo network(int type, int subtype, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void connectivityBroadcastUpdatesTheRegisteredObserver() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network(1, 0, true));
        NetworkTypeObserver observer = new NetworkTypeObserver();
        // Kind 3 registers a receiver for the observer on the context; the broadcast below is
        // delivered once idle runs the main looper, after which the observer holds 2 for the
        // connected type-1 network.
        new EventDispatchTask(3, observer, context).run();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, observer.networkType);
    }

    /**
     * Returns the given object for every system-service lookup, so a test can supply no manager at
     * all or one that throws.
     */
    ContextWrapper contextWith(Object service) {
        return new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return service;
            }
        };
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        // With no ConnectivityManager, the type is 0.
        assertEquals(0, networkTypeFor(contextWith(null), null));
        // A manager whose getActiveNetworkInfo throws SecurityException also yields 0, so the
        // exception is absorbed rather than passed on.
        assertEquals(0, networkTypeFor(contextWith(new ConnectivityManager(context, (IConnectivityManager) Proxy.newProxyInstance(
                IConnectivityManager.class.getClassLoader(), new Class[]{IConnectivityManager.class}, (proxy, method, args) -> null)) {
            @Override
            public NetworkInfo getActiveNetworkInfo() {
                throw new SecurityException();
            }
        }), null));
        // No active network and a disconnected network both yield 1.
        assertEquals(1, networkTypeFor(context, null));
        assertEquals(1, networkTypeFor(context, network(1, 0, false)));
        // Each row holds type, subtype and expected result for a connected network; the type 0
        // rows differ only by subtype, while types 9 and 7 map by type alone.
        int[][] typeSubtypeCode = {{0, 1, 3}, {0, 3, 4}, {0, 18, 2}, {0, 16, 6}, {0, 20, 9}, {9, 0, 7}, {7, 0, 8}};
        for (int[] row : typeSubtypeCode) {
            assertEquals(row[2], networkTypeFor(context, network(row[0], row[1], true)));
        }
        // A result of 5 (LTE or WiMAX) is told apart from 5G non-standalone by the display info on SDK 31 and above.
        ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE));
        // Type 6 gives 5 while the display info carries no override.
        assertEquals(5, networkTypeFor(context, network(6, 0, true)));
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA));
        // With the NR_NSA override set, the type 0, subtype 13 network yields 10.
        assertEquals(10, networkTypeFor(context, network(0, 13, true)));
    }

    @Test
    public void wakeLockIsReleasedOnItsOwnThreadUnlessTheRequestIsWithdrawn() throws Exception {
        PowerManager.WakeLock wakeLock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        wakeLock.acquire();
        Holder holder = new Holder(wakeLock);
        // With the flag false, the lock stays held.
        new EventDispatchTask(6, holder, new AtomicBoolean(false)).run();
        assertTrue(wakeLock.isHeld());
        // Through the controller with the flag true, the release happens on another thread, so the
        // loop polls every 10 ms for up to 500 tries, about five seconds, until the lock is free.
        new EventDispatchTask(5, new WakeLockController(holder), new AtomicBoolean(true)).run();
        for (int i = 0; i < 500 && wakeLock.isHeld(); i++) {
            Thread.sleep(10);
        }
        assertTrue(!wakeLock.isHeld());
    }

    @Test
    public void videoSizeReachesTheSinkAndThePlayer() {
        VideoSink sink = new VideoSink();
        sink.sizeListener = received::add;
        VideoSize size = new VideoSize(1920, 1080);
        // Kind 7 hands the size to the listener of the sink in the holder.
        new EventDispatchTask(7, new Holder(sink), size).run();
        assertEquals(List.of(size), received);

        player.listeners.listeners.add(record);
        // Kind 9 stores the size on the player and notifies the player's listeners with a
        // VideoSizeEvent, which lands at index 1 after the sink's entry.
        new EventDispatchTask(9, relay, size).run();
        assertSame(size, player.videoSize);
        assertSame(size, ((VideoSizeEvent) received.get(1)).videoSize);
    }

    @Test
    public void countersAreMergedIntoThePlayers() {
        new EventDispatchTask(8, relay, new CounterUpdate(3, 1)).run();
        // Each update adds to the player's counters instead of replacing them: rendered 3 + 2 = 5,
        // dropped 1 + 1 = 2.
        new EventDispatchTask(8, relay, new CounterUpdate(2, 1)).run();
        assertEquals(5, player.videoCounters.renderedFrames);
        assertEquals(2, player.videoCounters.droppedFrames);
    }

    @Test
    public void formatEnabledAndDisabledAreRecordedByAnalytics() {
        // The current and playing ids are different, so each check below shows which id an event's
        // time was built from.
        collector.queue.currentId = new PeriodId("current", false);
        collector.queue.playingId = new PeriodId("playing", false);
        collector.listeners.listeners.add(record);
        MediaFormat format = new MediaFormat("video/avc", null, 640, 480);
        // The three-argument task sets the player's video format and records an analytics event
        // whose time, stored under 1017, uses the current id.
        new EventDispatchTask(relay, format, new ReuseEvaluation()).run();
        assertSame(format, player.videoFormat);
        assertSame(collector.queue.currentId, collector.eventTimes.get(1017).periodId);
        assertEquals(12, ((AnalyticsEvent) received.get(0)).kind);

        DecoderCounters counters = new DecoderCounters();
        // Kind 11 clears the video format and sends a CountersEvent carrying the counters and the
        // time stored under 1020, which uses the playing id instead.
        new EventDispatchTask(11, relay, counters).run();
        assertNull(player.videoFormat);
        EventTime disabled = collector.eventTimes.get(1020);
        assertSame(collector.queue.playingId, disabled.periodId);
        assertSame(counters, ((CountersEvent) received.get(1)).counters);
        assertSame(disabled, ((CountersEvent) received.get(1)).eventTime);
    }

    @Test
    public void playbackUpdateIsAppliedOnceEveryOperationIsAcknowledged() {
        player.snapshot = new PlaybackSnapshot(new PlaylistTimeline(timeline("a", 0), timeline("b", 0)), new PeriodId("a", false), 0, 0);
        player.sourceHolders.add(new SourceHolder());
        player.sourceHolders.add(new SourceHolder());
        player.listeners.listeners.add(record);
        // Two operations are outstanding, and each update below carries one acknowledgement.
        player.pendingAcks = 2;
        Timeline first = timeline("a", 0);
        Timeline second = timeline("b", 2_000_000);
        PlaybackSnapshot moved = new PlaybackSnapshot(new PlaylistTimeline(first, second), new PeriodId("b", false), 500_000, 500_000);
        // With one acknowledgement still missing, nothing is applied or reported; the
        // discontinuity flag and reason 3 given here are kept for later.
        new EventDispatchTask(24, player, new PlaybackUpdate(1, true, 3, moved)).run();
        assertTrue(received.isEmpty() && player.snapshot != moved);

        // The second acknowledgement applies the snapshot, gives the second source holder the
        // second timeline, and reports the discontinuity with the earlier reason 3.
        new EventDispatchTask(24, player, new PlaybackUpdate(1, false, 0, moved)).run();
        assertSame(moved, player.snapshot);
        assertSame(second, player.sourceHolders.get(1).timeline);
        DiscontinuityEvent discontinuity = (DiscontinuityEvent) received.get(0);
        assertEquals(3, discontinuity.reason);
        // The position is the period's offset in its window plus 500_000 from the snapshot:
        // 2_000_000 + 500_000 = 2_500_000.
        assertEquals(2_500_000, discontinuity.positionUs);
        assertEquals(0, discontinuity.index);

        player.pendingAcks = 1;
        player.maskingIndex = 1;
        // An applied update with an empty timeline resets maskingIndex to -1 and reports nothing
        // new, so received still holds one event.
        new EventDispatchTask(24, player, new PlaybackUpdate(1, false, 0, new PlaybackSnapshot(new Timeline(), moved.periodId, 0, 0))).run();
        assertEquals(-1, player.maskingIndex);
        assertEquals(1, received.size());

        player.pendingAcks = 1;
        PlaybackSnapshot mismatched = new PlaybackSnapshot(new PlaylistTimeline(first), moved.periodId, 0, 0);
        // A playlist with one timeline against the player's two source holders fails with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new EventDispatchTask(24, player, new PlaybackUpdate(1, false, 0, mismatched)).run());
    }

    @Test
    public void metricsEventsReachThePlaybackSession() {
        MetricsReporter reporter = new MetricsReporter(recordingSession());
        // Kinds 26 to 29 each pass one event type to the session, and the proxy records the
        // matching report method names in order.
        new EventDispatchTask(26, reporter, new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO).build()).run();
        new EventDispatchTask(27, reporter, new NetworkEvent.Builder().build()).run();
        new EventDispatchTask(28, reporter, new PlaybackErrorEvent.Builder().setException(new Exception()).build()).run();
        new EventDispatchTask(29, reporter, new PlaybackMetrics.Builder().build()).run();
        assertEquals(List.of("reportTrackChangeEvent", "reportNetworkEvent", "reportPlaybackErrorEvent", "reportPlaybackMetrics"), received);
    }

    @Test
    public void codecIsAcceptableForTheFormatOrItsAlternativeMimeType() {
        // The "video/dolby-vision" format is matched against an HEVC decoder as its alternative
        // type, and the decoder must also fit 1920x1080: 3840x2160 passes, 1280x720 fails, and an
        // AVC decoder fails on type.
        SwitchingHandler dolbyVision = new SwitchingHandler(0, context, new MediaFormat("video/dolby-vision", "dvhe.05.06", 1920, 1080));
        assertEquals(1, dolbyVision.isAcceptable(new CodecInfo("video/hevc", 3840, 2160)));
        assertEquals(0, dolbyVision.isAcceptable(new CodecInfo("video/hevc", 1280, 720)));
        assertEquals(0, dolbyVision.isAcceptable(new CodecInfo("video/avc", 3840, 2160)));
        // The "audio/eac3-joc" format is likewise accepted by an "audio/eac3" decoder.
        assertEquals(1, new SwitchingHandler(0, context, new MediaFormat("audio/eac3-joc", null, 0, 0))
                .isAcceptable(new CodecInfo("audio/eac3", 0, 0)));
    }

    @Test
    public void loadEventReachesTheSourceListener() {
        PeriodId periodId = new PeriodId("a", false);
        MediaLoadData loadData = new MediaLoadData(null, 0, 2);
        // accept gives the listener the dispatcher's window index 4, its period id and the load
        // data, in that order.
        new SwitchingHandler(0, new EventDispatcher(4, periodId), loadData).accept(
                (source.SourceListener) (windowIndex, id, data) -> received.addAll(List.of(windowIndex, id, data)));
        assertEquals(List.of(4, periodId, loadData), received);
    }

    @Test
    public void loadedFormatsFillTheTrackersSlotsAndAreReportedOnEvents() {
        PlaybackStatsTracker tracker = new PlaybackStatsTracker(new MetricsReporter(recordingSession()));
        collector.listeners.listeners.add(tracker);
        MediaFormat format = new MediaFormat("video/avc", null, 640, 480);
        EventTime eventTime = new EventTime(0, timeline("a", 0), new PeriodId("a", false));
        // Three loads of the same format, with a last argument of 0, 1 and 3, fill the tracker's
        // format slots; the video and text slots end up with the same session id.
        collector.sendEvent(eventTime, 1004, new SwitchingHandler(0, eventTime, new MediaLoadData(format, 1, 0)));
        collector.sendEvent(eventTime, 1004, new SwitchingHandler(0, eventTime, new MediaLoadData(format, 1, 1)));
        collector.sendEvent(eventTime, 1004, new SwitchingHandler(0, eventTime, new MediaLoadData(format, 1, 3)));
        assertEquals(tracker.videoFormatEntry.sessionId, tracker.textFormatEntry.sessionId);
        assertSame(format, tracker.audioFormatEntry.format);
        // A load with a last argument of 2, on an event time with an empty timeline and no period
        // id, leaves the video slot filled.
        new SwitchingHandler(0, new EventTime(0, new Timeline(), null), new MediaLoadData(format, 1, 2)).invoke(tracker);
        assertNotNull(tracker.videoFormatEntry);

        // Flushing with flag 1004 reports three track changes through the session and clears the
        // video and audio slots.
        new SwitchingHandler(0, collector, player).invokeWithListener(tracker, new EventFlags(1004));
        assertEquals(List.of("reportTrackChangeEvent", "reportTrackChangeEvent", "reportTrackChangeEvent"), received);
        assertNull(tracker.videoFormatEntry);
        assertNull(tracker.audioFormatEntry);
    }
}
