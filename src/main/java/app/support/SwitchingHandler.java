/*
 * Serves as one callback object for many unrelated interfaces. The integer kind and two untyped
 * fields, first and second, decide what each callback does. Every interface method casts first and
 * second to the types that method expects. Methods that switch on kind pick a branch from it, and
 * the rest ignore kind. A handler built with the wrong objects fails with ClassCastException when
 * its callback runs, not when it is constructed. Branches can hand work to each other: the kind 14
 * token step creates a kind 15 handler for the next step of the task chain.
 */
package app.support;

import gl.GlChecks;

import util.TaskAdapter;

import rpc.TokenRpc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.Surface;

import tracking.FormatEntry;

import transport.RecordBuilder;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;

import db.CompleterCallback;

import source.PeriodId;
import source.EventDispatcher;
import source.SourceListener;

import async.AsyncResult;
import async.AsyncJob;

import core.OutputConfig;
import core.FormatListener;
import core.SurfaceRequest;
import core.CameraStateSource;

import media.EventFlags;
import media.Player;
import media.MediaFormat;
import mediacommon.Timeline;

import support.Logger;
import support.MainExecutors;
import support.TaskResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import listeners.Consumer;

import channel.Result;

import config.UpdateObserver;
import config.UpdateSource;

import preview.TextureViewPreview;

import messaging.AppInfo;

import futures.CompleterResolver;

import codec.CodecScorer;
import codec.CodecUtil;

/**
 * Only describeCompleter, create, forwardResult, runTask and handleTaskResult read kind. For those
 * methods, any kind value without its own case falls to the default branch.
 */
public final class SwitchingHandler implements listeners.FlagsEvent, UpdateObserver, CompleterResolver, sync.GuardedTask, store.DatabaseFunction, Consumer, listeners.ListenerEvent, tasks.FailureListener, tasks.Continuation, tasks.CompleteListener, components.ComponentFactory, FormatListener, CodecScorer {
    public final int kind;
    public final Object second;
    public final Object first;

    public SwitchingHandler(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind at 22. No switch has a case 22, so describeCompleter runs its default branch,
     * which expects exactly this processor and output config.
     */
    public SwitchingHandler(final render.GlProcessor processor, final OutputConfig outputConfig) {
        this.kind = 22;
        this.first = processor;
        this.second = outputConfig;
    }

    @Override
    public final int isAcceptable(final Object o) {
        final MediaFormat format = (MediaFormat)this.second;
        final String mimeType = ((codec.CodecInfo)o).mimeType;
        // If alternativeMimeType returns null, String.equals returns false, so only a match on the
        // sample MIME type can pass.
        if (!mimeType.equals(format.sampleMimeType) && !mimeType.equals(CodecUtil.alternativeMimeType(format))) {
            return 0;
        }
        return (((codec.CodecInfo)o).supportsFormat((Context)this.first, format, false) && ((codec.CodecInfo)o).isCompatible(format)) ? 1 : 0;
    }

    @Override
    public final void accept(final Object o) {
        // Passes the dispatcher's window index and period id, together with the stored load data,
        // to each listener that is given.
        final EventDispatcher dispatcher = (EventDispatcher)this.first;
        final load.MediaLoadData loadData = (load.MediaLoadData)this.second;
        ((SourceListener)o).onEvent(dispatcher.windowIndex, dispatcher.periodId, loadData);
    }

    @Override
    public final Object describeCompleter(final futures.Completer completer) {
        switch (this.kind) {
            case 4: {
                final SurfaceRequest request = (SurfaceRequest)this.first;
                ((AtomicReference)this.second).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }
            case 9: {
                final channel.PendingHolder holder = (channel.PendingHolder)this.first;
                final pending.PendingEntry entry = (pending.PendingEntry)holder.pending;
                // Any earlier pending entry's completer is cancelled before it is replaced, so a
                // holder keeps at most one live completer.
                if (entry != null) {
                    entry.completer.cancel();
                }
                final Object value = this.second;
                holder.pending = new pending.PendingEntry(completer, value);
                return "PendingValue " + value;
            }
            case 10: {
                final TextureViewPreview textureView = (TextureViewPreview)this.first;
                final Surface surface = (Surface)this.second;
                Logger.debug("TextureViewImpl", "Surface set on Preview.");
                // provideSurface calls the wrapped completer back on the direct executor, so the
                // completer settles when the surface request finishes with this surface.
                textureView.surfaceRequest.provideSurface(surface, MainExecutors.direct(), new CompleterCallback(4, completer));
                return "provideSurface[request=" + textureView.surfaceRequest + " surface=" + surface + "]";
            }
            case 19: {
                final AsyncResult result = (AsyncResult)this.first;
                final String label = (String)this.second;
                final bridge.CompletionHandler handler = new bridge.CompletionHandler(4, completer, result);
                ((AsyncJob)result).invokeOnCompletion(handler);
                return label;
            }
            default: {
                final render.GlProcessor processor = (render.GlProcessor)this.first;
                final OutputConfig outputConfig = (OutputConfig)this.second;
                // The init task receives the completer, so the completer resolves when the
                // renderer initialization submitted here runs.
                processor.submit(new util.InitTask(processor, outputConfig, completer), new handlers.ErrorHandler(6));
                return "Init GlRenderer";
            }
        }
    }

    @Override
    public final Object create(final components.ComponentContainer container) {
        switch (this.kind) {
            case 18: {
                final String name = (String)this.first;
                final versions.VersionExtractor extractor = (versions.VersionExtractor)this.second;
                final Context context = (Context)container.get(Context.class);
                String value;
                // The extractor's kind picks the value. Kind 9 gives the target SDK, kind 10 the
                // minimum SDK, and kind 11 a device type. Any other kind gives the installer
                // package, processed by FirebaseCommonRegistrar.safeValue. Each lookup falls back to
                // an empty string when nothing is available.
                switch (extractor.kind) {
                    case 9: {
                        final ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        value = "";
                        break;
                    }
                    case 10: {
                        final ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                            break;
                        }
                        value = "";
                        break;
                    }
                    // The feature checks run in order and the first match wins. A device reporting
                    // both the television and the watch features yields "tv". The embedded feature
                    // is checked only on API 26 and above.
                    case 11:
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                            break;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                            break;
                        }
                        value = "";
                        break;
                    default: {
                        final String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        // A null installer package name yields an empty string instead of calling
                        // FirebaseCommonRegistrar.safeValue.
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.safeValue(installerPackageName);
                            break;
                        }
                        value = "";
                        break;
                    }
                }
                return new platform.LibraryVersion(name, value);
            }
            default: {
                final String sectionName = (String)this.first;
                final components.Component component = (components.Component)this.second;
                try {
                    // The finally block ends the section even when the factory throws, which keeps
                    // the begin and end calls balanced on this thread.
                    Trace.beginSection(sectionName);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public final void invoke(final Object o) {
        final analytics.EventTime eventTime = (analytics.EventTime)this.first;
        final load.MediaLoadData loadData = (load.MediaLoadData)this.second;
        final analytics.PlaybackStatsTracker tracker = (analytics.PlaybackStatsTracker)o;
        // The getClass calls here and below serve only as null checks. They throw
        // NullPointerException before any tracker field is written.
        tracker.getClass();
        final PeriodId periodId = eventTime.periodId;
        if (periodId == null) {
            return;
        }
        final MediaFormat format = loadData.format;
        format.getClass();
        final int reason = loadData.selectionReason;
        final analytics.SessionTracker sessionManager = tracker.sessionManager;
        final Timeline timeline = eventTime.timeline;
        periodId.getClass();
        // The entry pairs the format and its selection reason with the session id that the session
        // manager gives for this timeline and period.
        final FormatEntry entry = new FormatEntry(format, reason, sessionManager.getSessionId(timeline, periodId));
        final int trackType = loadData.trackType;
        if (trackType == 0) {
            tracker.videoFormatEntry = entry;
            return;
        }
        if (trackType == 1) {
            tracker.audioFormatEntry = entry;
            return;
        }
        if (trackType == 2) {
            tracker.videoFormatEntry = entry;
            return;
        }
        // Track types other than 0 to 3 are ignored. Type 3 fills the text slot.
        if (trackType != 3) {
            return;
        }
        tracker.textFormatEntry = entry;
    }

    @Override
    public final void invokeWithListener(final Object o, final EventFlags flags) {
        final analytics.AnalyticsCollector collector = (analytics.AnalyticsCollector)this.first;
        final Player player = (Player)this.second;
        ((analytics.PlaybackStatsTracker)o).onEvents(player, new events.Events(flags, collector.eventTimes));
    }

    @Override
    public final void forwardResult(final UpdateSource updateSource) {
        switch (this.kind) {
            default: {
                ((UpdateObserver)this.second).forwardResult((platform.StatusSource)this.first);
                return;
            }
            case 3: {
                ((UpdateObserver)this.second).forwardResult((CameraStateSource)this.first);
            }
        }
    }

    @Override
    public final void onComplete(final tasks.PendingTask task) {
        ((FirebaseMessagingService)this.first).finishTask((Intent)this.second);
    }

    @Override
    public final Object apply(final Object o) {
        final store.EventStore eventStore = (store.EventStore)this.first;
        final transport.TransportContext transportContext = (transport.TransportContext)this.second;
        final SQLiteDatabase database = (SQLiteDatabase)o;
        final store.StoreConfig storeConfig = eventStore.config;
        final ArrayList events = eventStore.loadEvents(database, transportContext, storeConfig.loadBatchSize);
        // Priorities are visited in enum declaration order. The context's own priority is skipped
        // because its events are already loaded.
        for (final priority.Priority level : priority.Priority.values()) {
            if (level != transportContext.priority) {
                final int remaining = storeConfig.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                // Each extra query keeps the original backend name and extras and changes only the
                // priority.
                final builders.ContextBuilder builder = transport.TransportContext.builder();
                builder.setBackendName(transportContext.backendName);
                if (level == null) {
                    checks.Nulls.fail("Null priority");
                    return null;
                }
                builder.priority = level;
                builder.extras = transportContext.extras;
                events.addAll(eventStore.loadEvents(database, builder.build(), remaining));
            }
        }
        final HashMap metadataById = new HashMap<>();
        // Builds the selection from the collected ids. For example, ids 4, 7 and 9 give "event_id
        // IN (4,7,9)", with commas only between ids.
        final StringBuilder sb = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); ++index) {
            sb.append(((store.StoredEvent)events.get(index)).id);
            if (index < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        final Cursor query = queryMetadata(database, sb);
        try {
            // Column indexes 0, 1 and 2 follow the order event_id, name, value given to the query.
            // Rows are grouped into one set per event id.
            while (query.moveToNext()) {
                final long eventId = query.getLong(0);
                // The long id is boxed to Long both here and in the lookup below, so the map's
                // keys match.
                Set set = (Set)metadataById.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    metadataById.put(eventId, set);
                }
                set.add(new store.Metadata(query.getString(1), query.getString(2)));
            }
        }
        finally {
            // The cursor is closed even if reading a row throws.
            query.close();
        }
        final ListIterator listIterator = events.listIterator();
        // Each event that has metadata is replaced in place with a rebuilt event carrying that
        // metadata. It keeps its id and context, so the list order is preserved. Events without
        // metadata stay as they were.
        while (listIterator.hasNext()) {
            final store.StoredEvent storedEvent = (store.StoredEvent)listIterator.next();
            final long id = storedEvent.id;
            if (!metadataById.containsKey(id)) {
                continue;
            }
            final RecordBuilder recordBuilder = storedEvent.event.toBuilder();
            for (final store.Metadata metadata : (Set<store.Metadata>)metadataById.get(id)) {
                recordBuilder.addMetadata(metadata.name, metadata.value);
            }
            final transport.TransportContext context = storedEvent.context;
            final transport.EventRecord record = recordBuilder.build();
            listIterator.set(new store.StoredEvent(id, context, record));
        }
        return events;
    }

    /**
     * The selection carries the ids directly in the SQL string, so no selection arguments are
     * passed.
     */
    private static Cursor queryMetadata(final SQLiteDatabase database, final StringBuilder sb) {
        return database.query("event_metadata", new String[]{
                                  "event_id", "name", "value"
                              },
                              sb.toString(), null, null, null, null);
    }

    @Override
    public final Object runTask() {
        switch (this.kind) {
            default: {
                final upload.Uploader uploader = (upload.Uploader)this.first;
                for (final Map.Entry entry : (Set<Map.Entry>)((HashMap)this.second).entrySet()) {
                    final store.EventStore metricsStore = uploader.metricsStore;
                    // Each map value is an Integer count, widened to long for recordDrop.
                    final long count = ((Integer)entry.getValue()).intValue();
                    final String key = (String)entry.getKey();
                    metricsStore.recordDrop(count, metrics.DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
            case 5: {
                final upload.Uploader uploader = (upload.Uploader)this.first;
                final Iterable ids = (Iterable)this.second;
                final store.EventStore eventStore = uploader.eventStore;
                eventStore.getClass();
                // The DELETE runs only when at least one id is given. An empty iterable leaves the
                // table untouched.
                if (ids.iterator().hasNext()) {
                    final String statement = "DELETE FROM events WHERE _id in ".concat(store.EventStore.toIdList(ids));
                    eventStore.getDatabase().compileStatement(statement).execute();
                }
                return null;
            }
        }
    }

    @Override
    public final Object handleTaskResult(final tasks.PendingTask task) {
        switch (this.kind) {
            default: {
                final messaging.RequestDeduplicator deduplicator = (messaging.RequestDeduplicator)this.first;
                final String key = (String)this.second;
                synchronized (deduplicator) {
                    deduplicator.pending.remove(key);
                }
                return task;
            }
            case 15: {
                final TokenRpc tokenRpc = (TokenRpc)this.first;
                final String installationId = (String)this.second;
                final app.App firebaseApp = tokenRpc.app;
                // On success, the installation token from the task is combined with the app
                // identifier, application id, API key and the stored string into a proxy request.
                // The request is then executed through the client.
                if (task.isSuccessful()) {
                    final String token = ((installations.InstallationToken)task.getResult()).token;
                    // checkNotDeleted runs before the app options are read. The same app object
                    // also supplies the identifier.
                    firebaseApp.checkNotDeleted();
                    final app.AppOptions options = firebaseApp.options;
                    final String apiKey = options.apiKey;
                    firebaseApp.checkNotDeleted();
                    final String applicationId = options.applicationId;
                    final String appIdentifier = AppInfo.appIdentifier(firebaseApp);
                    final proxy.ProxyRequest request = new proxy.ProxyRequest(appIdentifier, applicationId, apiKey, installationId, token);
                    final api.ApiClient client = tokenRpc.client;
                    client.getClass();
                    final db.CallBuilder callBuilder = db.CallBuilder.builder();
                    callBuilder.features = new features.Feature[]{proxy.ProxyFeatures.PROXY};
                    callBuilder.call = new TaskAdapter(21, client, request);
                    callBuilder.methodId = 39001;
                    return client.execute(0, callBuilder.build());
                }
                // A failed task with no exception of its own is reported as an ExecutionException
                // that wraps a generic RuntimeException. Either way the caller gets a failed
                // result instead of an exception thrown here.
                Exception error;
                if (task.getException() != null) {
                    error = task.getException();
                }
                else {
                    error = new ExecutionException(new RuntimeException("Unexpected Error"));
                }
                return TaskResults.forException(error);
            }
            case 14: {
                final TokenRpc tokenRpc = (TokenRpc)this.first;
                final ExecutorService executorService = (ExecutorService)this.second;
                tokenRpc.getClass();
                // On success, the string result is carried forward. The chain then fetches an
                // installation token and continues on the rpc's network thread with a kind 15
                // handler holding that string. The last step, a TokenCallback, runs on the stored
                // executor.
                if (task.isSuccessful()) {
                    final String installationId = (String)task.getResult();
                    return tokenRpc.installations.getToken()
                            .continueWithTask(tokenRpc.networkIo,
                                    new SwitchingHandler(15, tokenRpc, installationId)).continueWith(executorService, new messaging.TokenCallback(installationId, 2));
                }
                Exception error;
                if (task.getException() != null) {
                    error = task.getException();
                }
                else {
                    error = new ExecutionException(new RuntimeException("Unexpected Error"));
                }
                return TaskResults.forException(error);
            }
        }
    }

    @Override
    public final void updateFormat(final core.TransformationInfo info) {
        final SurfaceRequest request = (SurfaceRequest)this.second;
        final render.GlProcessor processor = (render.GlProcessor)this.first;
        gl.InputFormat format;
        if (request.camera.supportsYuv() && info.yuvInput) {
            format = gl.InputFormat.YUV;
        }
        else {
            format = gl.InputFormat.DEFAULT;
        }
        final render.GlRenderer renderer = processor.renderer;
        GlChecks.checkState(renderer.initialized, true);
        GlChecks.checkNotNull(renderer.thread);
        // The renderer is rebuilt only when the input format actually changes, and it reuses its
        // current output surface.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format;
            renderer.rebuild(renderer.outputSurface);
        }
    }

    @Override
    public final void onFailure(final Exception ex) {
        final image.AnalysisImage analysisImage = (image.AnalysisImage)this.first;
        final Result result = (Result)this.second;
        analysisImage.close();
        result.error("imageAnalysisFailed", ex.getMessage(), null);
    }
}
