/*
 * Carries one of many small callbacks as an integer kind plus two untyped references, so a single
 * Runnable type can be posted to executors, handlers and threads for encoder, player, camera,
 * network, surface and metrics events. run switches on kind, casts target and payload to the types
 * that branch expects, and performs one action. A kind paired with arguments of the wrong type
 * fails only when run executes, as a ClassCastException. Some branches schedule further work: kind
 * 0 posts a FormatChangeTask to the encoder's executor, and kind 5 starts a thread that runs a
 * kind 6 task. Kinds 15 and 17 are handled by private helpers that read the same two fields.
 */
package app.media;

import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaFormat;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.lifecycle.Observer;

import camerastate.CameraStateRegistry;

import functions.StateFunction;

import source.Disposable;
import source.PeriodId;

import enums.EnumNames;

import core.SurfaceRequest;

import mediacommon.Period;
import mediacommon.Timeline;
import mediacommon.VideoSize;

import support.Checks;
import support.Holder;
import support.Logger;
import support.ThreadChecks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import playerutil.HandlerWrapper;
import playerutil.WakeLockController;

import video.VideoEventRelay;

import cameraimpl.CameraControlOwner;
import cameraimpl.CameraHandle;
import cameraimpl.CameraTracker;
import cameraimpl.DeferrableSurface;
import cameraimpl.ImmediateObservable;
import cameraimpl.ObservedValue;
import cameraimpl.ValueObserver;

import player.PlaybackSnapshot;
import player.PlaylistTimeline;

public final class EventDispatchTask implements Runnable {
    /**
     * Selects the branch of run; each value fixes which types target and payload must hold, and
     * any value not matched by a case falls to the metrics-report default.
     */
    public final int kind;
    /**
     * Object the branch acts on, cast in run to the type that branch expects; a wrong type is not
     * detected until run executes.
     */
    public final Object target;
    /**
     * Argument for the action, cast per kind like target; depending on kind it is a plain value, a
     * callback, or a flag shared with other code.
     */
    public final Object payload;

    public EventDispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Always builds a kind 10 task, so run stores format as the player's video format and then
     * sends analytics event 1017.
     */
    public EventDispatchTask(VideoEventRelay relay, media.MediaFormat format, player.ReuseEvaluation evaluation) {
        this.kind = 10;
        this.target = relay;
        this.payload = format;
    }

    /** Drops the released camera and completes the pending future once none is left. */
    private final void removeTrackedCamera() {
        CameraTracker cameraTracker = (CameraTracker) this.target;
        CameraHandle releasedCamera = (CameraHandle) this.payload;
        // The lock covers both the camera set and the completer/future pair, so removing a camera
        // and completing the future are one step for anyone else taking it.
        synchronized (cameraTracker.lock) {
            cameraTracker.cameras.remove(releasedCamera);
            if (cameraTracker.cameras.isEmpty()) {
                // getClass() forces a NullPointerException if no completer exists when the set
                // becomes empty, so completion needs a pending future to have been set up.
                cameraTracker.completer.getClass();
                cameraTracker.completer.set(null);
                // Clearing completer and future after set means a later emptying of the set never
                // completes the same future twice.
                cameraTracker.completer = null;
                cameraTracker.future = null;
            }
        }
    }

    /** Waits for the surface to terminate and fails loudly if it terminated with an error. */
    private final void checkSurfaceTermination() {
        DeferrableSurface surface = (DeferrableSurface) this.target;
        String stackTrace = (String) this.payload;
        try {
            // Blocks the running thread until the surface terminates, so this task must be given a
            // thread that is allowed to wait.
            surface.terminationFuture.get();
            // Only a normal termination decrements the shared surface count; the failure path
            // leaves the count unchanged and throws instead.
            surface.logCounts(DeferrableSurface.surfaceCount.decrementAndGet(), "Surface terminated", DeferrableSurface.usedCount.get());
            return;
        } catch (Exception failure) {
            // The payload string is logged as the stack trace for this surface, next to the
            // surface itself.
            Logger.debug("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
            // closed and useCount are read under the surface's lock so the message reports a
            // matching pair of values.
            synchronized (surface.lock) {
                String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        surface, surface.closed, surface.useCount);
                // The termination failure becomes the cause; the exception is unchecked, so it
                // propagates out of run to whatever executes the task.
                throw new IllegalArgumentException(message, failure);
            }
        }
    }

    @Override
    public final void run() {
        int networkType;
        switch (this.kind) {
            case 0:
                CodecCallback codecCallback = (CodecCallback) this.target;
                MediaFormat mediaFormat = (MediaFormat) this.payload;
                // After a codec reset a format change is only logged and dropped; the encoder
                // state is not consulted.
                boolean codecReset = codecCallback.codecReset;
                Encoder encoder = codecCallback.encoder;
                if (codecReset) {
                    Logger.warn(encoder.tag, "Receives onOutputFormatChanged after codec is reset.");
                    return;
                }
                // Ordinals 0, 7 and 8 drop the event silently, 1 to 6 forward it to the callback,
                // and any other ordinal is reported as an unknown state.
                switch (cameracore.EnumOrdinals.ordinal(encoder.state)) {
                    case 0:
                    case 7:
                    case 8:
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        EncoderCallback callback = null;
                        Executor executor = null;
                        // Callback and executor are read together under the encoder lock so both
                        // come from the same registration; execute is called after leaving the
                        // lock, so a direct executor does not run the callback inside it.
                        synchronized (codecCallback.encoder.lock) {
                            Encoder lockedEncoder = codecCallback.encoder;
                            callback = lockedEncoder.callback;
                            executor = lockedEncoder.callbackExecutor;
                        }
                        try {
                            // FormatChangeTask's MediaFormat constructor yields kind 1, whose run
                            // calls the callback's onFailure with a CodecError.
                            executor.execute(new FormatChangeTask(callback, mediaFormat));
                            return;
                        } catch (RejectedExecutionException rejected) {
                            Logger.error(codecCallback.encoder.tag, "Unable to post to the supplied executor.", rejected);
                            return;
                        }
                    default:
                        failures.Failures.report("Unknown state: ".concat(EnumNames.stateName(codecCallback.encoder.state)));
                        return;
                }
            case 1:
                EncoderCallback encoderCallback = (EncoderCallback) this.target;
                EncodedData encodedData = (EncodedData) this.payload;
                encoderCallback.onEncodedData(encodedData);
                return;
            case 2:
                playerutil.StateUpdater stateUpdater = (playerutil.StateUpdater) this.target;
                StateFunction stateFunction = (StateFunction) this.payload;
                // The new state is stored before any dispatch, so it is kept even when nothing is
                // posted.
                Object newState = stateUpdater.state = stateFunction.apply(stateUpdater.state);
                HandlerWrapper handlerWrapper = stateUpdater.handler;
                playerutil.StateDispatch stateDispatch = new playerutil.StateDispatch(stateUpdater, newState, 1);
                // Posts only while the handler's looper thread is alive; otherwise the updated
                // state stays in place without a StateDispatch being sent.
                if (handlerWrapper.handler.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(stateDispatch);
                    return;
                }
                return;
            case 3:
                playerutil.NetworkTypeObserver networkTypeObserver = (playerutil.NetworkTypeObserver) this.target;
                Context context = (Context) this.payload;
                // Registers for connectivity broadcasts with a receiver given the observer; the
                // kind 4 branch expects such a receiver and reads its owner as the observer to
                // update.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(new receivers.ConnectivityReceiver(1, networkTypeObserver), intentFilter);
                return;
            case 4:
                receivers.ConnectivityReceiver connectivityReceiver = (receivers.ConnectivityReceiver) this.target;
                Context receiverContext = (Context) this.payload;
                playerutil.NetworkTypeObserver observerToUpdate = (playerutil.NetworkTypeObserver) connectivityReceiver.owner;
                ConnectivityManager connectivityManager = (ConnectivityManager) receiverContext.getSystemService("connectivity");
                // Maps the active network to the observer's network type code.
                if (connectivityManager == null) {
                    // A missing ConnectivityManager yields 0, the same code used when reading the
                    // network is denied below.
                    networkType = 0;
                } else {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives 1 before type or
                        // subtype are examined.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            // Example: a connected type 1 network gives 2, a type 0 network with
                            // subtype 13 gives 5, and an unlisted type such as 7 gives 8.
                            switch (activeNetworkInfo.getType()) {
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    int subtype = activeNetworkInfo.getSubtype();
                                    // Subtype 20 yields 9 only from SDK 29 on; earlier SDKs get 0
                                    // for it.
                                    if (subtype == TelephonyManager.NETWORK_TYPE_NR) {
                                        networkType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 9 : 0;
                                        break;
                                    } else {
                                        switch (subtype) {
                                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                                networkType = 3;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                                networkType = 4;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_LTE:
                                                networkType = 5;
                                                break;
                                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                                                networkType = 2;
                                                break;
                                            // Any subtype not listed above, including 16 and 19,
                                            // ends up as 6.
                                            default:
                                                networkType = 6;
                                                break;
                                        }
                                        // Leaves the type switch so the subtype result is not
                                        // overwritten by the case 1 branch below.
                                        break;
                                    }
                                case ConnectivityManager.TYPE_WIFI:
                                    networkType = 2;
                                    break;
                                case ConnectivityManager.TYPE_WIMAX:
                                    networkType = 5;
                                    break;
                                case ConnectivityManager.TYPE_ETHERNET:
                                    networkType = 7;
                                    break;
                                default:
                                    networkType = 8;
                                    break;
                            }
                        }
                    }
                    catch (SecurityException securityException) {
                        networkType = 0;
                    }
                }
                // On SDK 31 and above a result of 5 is not reported here;
                // NetworkTypeApi31.register takes the observer instead and updateNetworkType is
                // not called from this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    playerutil.NetworkTypeApi31.register(receiverContext, observerToUpdate);
                    return;
                } else {
                    observerToUpdate.updateNetworkType(networkType);
                    return;
                }
            case 5:
                WakeLockController wakeLockController = (WakeLockController) this.target;
                // The flag is shared with the caller; true means a release is still wanted.
                AtomicBoolean releaseRequested = (AtomicBoolean) this.payload;
                Holder wakeLockHolder = wakeLockController.holder;
                // Throws a NullPointerException right away if the controller has no holder.
                wakeLockHolder.getClass();
                if (releaseRequested.get()) {
                    // The release runs on a separate named thread as a kind 6 task, which receives
                    // the same flag object so it sees any later change to it.
                    new Thread(new EventDispatchTask(6, wakeLockHolder, releaseRequested), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            case 6:
                Holder lockHolder = (Holder) this.target;
                AtomicBoolean stillRequested = (AtomicBoolean) this.payload;
                // Rechecks the flag under the holder's monitor, so a request withdrawn after the
                // thread started releases nothing; a null wake lock is skipped.
                synchronized (lockHolder) {
                    if (stillRequested.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) lockHolder.value;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 7:
                Holder sinkHolder = (Holder) this.target;
                VideoSize videoSize = (VideoSize) this.payload;
                ((video.VideoSink) sinkHolder.value).sizeListener.onVideoSizeChanged(videoSize);
                return;
            case 8:
                VideoEventRelay counterRelay = (VideoEventRelay) this.target;
                player.CounterUpdate counterUpdate = (player.CounterUpdate) this.payload;
                player.PlayerListener counterListener = counterRelay.listener;
                // Merges the update into the video counters of the player reached through the
                // relay's listener.
                countertools.CounterMerger.merge(counterListener.player.videoCounters, counterUpdate);
                return;
            case 9:
                VideoEventRelay sizeRelay = (VideoEventRelay) this.target;
                VideoSize newVideoSize = (VideoSize) this.payload;
                player.PlayerListener sizeListener = sizeRelay.listener;
                player.PlayerImpl sizePlayer = sizeListener.player;
                // The size is stored on the player before listeners receive event 25, so a
                // listener reading the player sees the new size.
                sizePlayer.videoSize = newVideoSize;
                sizePlayer.listeners.send(25, new player.VideoSizeEvent(newVideoSize));
                return;
            case 10:
                VideoEventRelay formatRelay = (VideoEventRelay) this.target;
                media.MediaFormat videoFormat = (media.MediaFormat) this.payload;
                player.PlayerListener formatListener = formatRelay.listener;
                player.PlayerImpl formatPlayer = formatListener.player;
                // Stored on the player before the analytics event 1017 is sent with the
                // collector's current event time.
                formatPlayer.videoFormat = videoFormat;
                analytics.AnalyticsCollector formatAnalytics = formatPlayer.analytics;
                formatAnalytics.sendEvent(formatAnalytics.currentEventTime(), 1017, new analytics.AnalyticsEvent(12));
                return;
            case 11:
                VideoEventRelay disableRelay = (VideoEventRelay) this.target;
                player.DecoderCounters disabledCounters = (player.DecoderCounters) this.payload;
                // Acquires the counters' monitor before they are reported.
                synchronized (disabledCounters) {
                }
                player.PlayerListener disableListener = disableRelay.listener;
                player.PlayerImpl disablePlayer = disableListener.player;
                analytics.AnalyticsCollector disableAnalytics = disablePlayer.analytics;
                // Unlike kind 10, the event time comes from the queue's playing period id rather
                // than the current event time.
                analytics.EventTime eventTime = disableAnalytics.eventTimeFor(disableAnalytics.queue.playingId);
                disableAnalytics.sendEvent(eventTime, 1020, new player.CountersEvent(eventTime, disabledCounters, 8));
                // The video format is cleared only after the counters event has been sent.
                disablePlayer.videoFormat = null;
                return;
            case 12:
                cameraimpl.RegistryOwner registryOwner = (cameraimpl.RegistryOwner) this.target;
                Set set = (Set) this.payload;
                CameraStateRegistry registry = registryOwner.registry;
                // Throws unless called on the main thread, before the registry lock is taken.
                ThreadChecks.checkMainThread();
                synchronized (registry.lock) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        cameracore.CameraKey removedKey = (cameracore.CameraKey) it.next();
                        // Keys are copied into an ArrayList first so entries can be removed from
                        // the HashMap during iteration without a ConcurrentModificationException.
                        Iterator keyIterator = new ArrayList(registry.entries.keySet()).iterator();
                        while (keyIterator.hasNext()) {
                            cameracore.CameraKey existingKey = (cameracore.CameraKey) keyIterator.next();
                            // Matching is by cameraId only, so every key sharing the removed key's
                            // id is dropped even if its other fields differ; a key with no match
                            // changes nothing.
                            if (existingKey.cameraId.equals(removedKey.cameraId)) {
                                registry.entries.remove(existingKey);
                            }
                        }
                    }
                }
                return;
            case 13:
                CameraHandle cameraHandle = (CameraHandle) this.target;
                Observer stateObserver = (Observer) this.payload;
                cameraHandle.info().stateSource().removeObserver(stateObserver);
                return;
            case 14:
                CameraControlOwner controlOwner = (CameraControlOwner) this.target;
                cameraimpl.CaptureCallback captureCallback = (cameraimpl.CaptureCallback) this.payload;
                controlOwner.control().removeCaptureCallback(captureCallback);
                return;
            case 15:
                removeTrackedCamera();
                return;
            case 16:
                ImmediateObservable immediateObservable = (ImmediateObservable) this.target;
                ValueObserver valueObserver = (ValueObserver) this.payload;
                // The holder's current value goes straight to onNewData on this thread.
                valueObserver.onNewData(immediateObservable.holder.value);
                return;
            case 17:
                // Runs the blocking termination check, which rethrows a failed termination as
                // IllegalArgumentException out of run.
                checkSurfaceTermination();
                return;
            case 18:
                observables.LiveDataObservable liveDataObservable = (observables.LiveDataObservable) this.target;
                ValueObserver dataObserver = (ValueObserver) this.payload;
                androidx.lifecycle.LiveData liveData = liveDataObservable.liveData;
                ObservedValue current = (ObservedValue) liveData.getValue();
                // When the live data holds no ObservedValue the observer is not called at all,
                // rather than being given null.
                if (current != null) {
                    dataObserver.onNewData(current.value);
                    return;
                }
                return;
            case 19:
                observables.LiveDataObservable fetchObservable = (observables.LiveDataObservable) this.target;
                futures.Completer completer = (futures.Completer) this.payload;
                androidx.lifecycle.LiveData fetchLiveData = fetchObservable.liveData;
                ObservedValue fetched = (ObservedValue) fetchLiveData.getValue();
                // Unlike kind 18, a missing value is reported to the completer as an
                // IllegalStateException instead of being skipped.
                if (fetched == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    completer.set(fetched.value);
                    return;
                }
            case 20:
                Map.Entry entry = (Map.Entry) this.target;
                ObservedValue update = (ObservedValue) this.payload;
                // The entry's key is the observer to notify; the entry's value is not read here.
                ValueObserver entryObserver = (ValueObserver) entry.getKey();
                // A null update throws NullPointerException before the observer is called.
                update.getClass();
                entryObserver.onNewData(update.value);
                return;
            case 21:
                ((preview.PreviewState) this.target).transformationInfo = (core.TransformationInfo) this.payload;
                return;
            case 22:
                viewcallbacks.ViewCallback viewCallback = (viewcallbacks.ViewCallback) this.target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.payload;
                ((preview.PreviewHost) viewCallback.host).requestListener.onRequest(surfaceRequest);
                return;
            case 23:
                preview.SurfaceSession surfaceSession = (preview.SurfaceSession) this.target;
                SurfaceRequest finishedRequest = (SurfaceRequest) this.payload;
                SurfaceRequest activeRequest = surfaceSession.surfaceRequest;
                // Compared by identity, so finishing an older request leaves a newer active
                // request and its size in place.
                if (activeRequest != null && activeRequest == finishedRequest) {
                    surfaceSession.surfaceRequest = null;
                    surfaceSession.surfaceSize = null;
                }
                // The pending release is disposed whether or not the requests matched, then
                // cleared so this branch disposes it at most once.
                Disposable pendingRelease = surfaceSession.pendingRelease;
                if (pendingRelease != null) {
                    pendingRelease.dispose();
                    surfaceSession.pendingRelease = null;
                }
                return;
            case 24:
                player.PlayerImpl playerImpl = (player.PlayerImpl) this.target;
                player.PlaybackUpdate playbackUpdate = (player.PlaybackUpdate) this.payload;
                // Each update carries how many outstanding operations it acknowledges: with
                // pendingAcks 3, an update with acks 2 leaves 1 and nothing is applied; a later
                // update with acks 1 brings it to 0 and its snapshot is applied.
                playerImpl.pendingAcks -= playbackUpdate.acks;
                // The reason is latched across updates, so one given by an earlier update is still
                // used when the last acknowledgement arrives.
                if (playbackUpdate.hasReason) {
                    playerImpl.pendingReason = playbackUpdate.reason;
                    playerImpl.hasPendingReason = true;
                }
                if (playerImpl.pendingAcks == 0) {
                    Timeline newTimeline = playbackUpdate.snapshot.timeline;
                    // True only when the player's current timeline has content and the incoming
                    // one is empty.
                    boolean timelineCleared = !playerImpl.snapshot.timeline.isEmpty() && newTimeline.isEmpty();
                    int newIndex = -1;
                    int currentIndex = -1;
                    boolean positionChanged = false;
                    long newPositionUs = -9223372036854775807L;
                    if (timelineCleared) {
                        // Moving to an empty timeline resets the masking index to -1 and the
                        // masking position to 0.
                        playerImpl.maskingIndex = -1;
                        playerImpl.maskingPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // The playlist timeline must hold exactly one child timeline per source
                        // holder; a count mismatch fails checkState before any holder is updated.
                        Checks.checkState(timelines.size() == playerImpl.sourceHolders.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            playerImpl.sourceHolders.get(i).timeline = (Timeline) timelines.get(i);
                        }
                    }
                    if (playerImpl.hasPendingReason) {
                        boolean bothEmpty = playbackUpdate.snapshot.timeline.isEmpty() && playerImpl.snapshot.timeline.isEmpty();
                        boolean periodChanged = !playbackUpdate.snapshot.periodId.equals(playerImpl.snapshot.periodId);
                        boolean positionDiffers = playbackUpdate.snapshot.requestedPositionUs != playerImpl.snapshot.positionUs;
                        // A position change needs at least one non-empty timeline and either a
                        // different period id or a requested position that differs from the
                        // current one.
                        if (!bothEmpty && (periodChanged || positionDiffers)) {
                            positionChanged = true;
                        }
                        if (positionChanged) {
                            currentIndex = playerImpl.currentIndex();
                            // With an empty timeline or an ad period the requested position is
                            // used unchanged.
                            if (newTimeline.isEmpty() || playbackUpdate.snapshot.periodId.isAd()) {
                                newPositionUs = playbackUpdate.snapshot.requestedPositionUs;
                            } else {
                                PlaybackSnapshot updated = playbackUpdate.snapshot;
                                PeriodId periodId = updated.periodId;
                                long requestedPositionUs = updated.requestedPositionUs;
                                Object periodUid = periodId.periodUid;
                                Period period = playerImpl.period;
                                // getPeriod is handed the player's shared period object, and the
                                // window offset is read from that object afterwards.
                                newTimeline.getPeriod(periodUid, period);
                                // The period's offset in its window is added: positionInWindowUs
                                // 2,000,000 and a requested 500,000 give 2,500,000.
                                newPositionUs = period.positionInWindowUs + requestedPositionUs;
                            }
                        }
                        // newIndex stays -1 unless a position change was found, because
                        // currentIndex is only set in that case.
                        newIndex = currentIndex;
                    } else {
                        positionChanged = false;
                    }
                    // The latch is cleared before applying, so the next batch of acknowledgements
                    // starts without a reason.
                    playerImpl.hasPendingReason = false;
                    playerImpl.applySnapshot(playbackUpdate.snapshot, 1, positionChanged, playerImpl.pendingReason, newPositionUs, newIndex, false);
                    return;
                }
                return;
            case 25:
                dispatch.Dispatcher dispatcher = (dispatch.Dispatcher) this.target;
                Object event = this.payload;
                dispatcher.sink.deliver(event);
                return;
            case 26:
                analytics.MetricsReporter.reportTrackChange((analytics.MetricsReporter) this.target, (TrackChangeEvent) this.payload);
                return;
            case 27:
                analytics.MetricsReporter.reportNetworkEvent((analytics.MetricsReporter) this.target, (NetworkEvent) this.payload);
                return;
            case 28:
                analytics.MetricsReporter.reportPlaybackError((analytics.MetricsReporter) this.target, (PlaybackErrorEvent) this.payload);
                return;
            // Every kind not matched above, not only 29, is treated as a PlaybackMetrics report; a
            // payload of another type throws ClassCastException.
            default:
                analytics.MetricsReporter.reportPlaybackMetrics((analytics.MetricsReporter) this.target, (PlaybackMetrics) this.payload);
                return;
        }
    }
}
