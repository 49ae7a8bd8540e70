/*
 * Robolectric tests that run EventDispatchTask and SwitchingHandler directly on the test thread
 * with different kind numbers, and check the effect each one has on camera-side objects:
 * registries, observers, surfaces, preview sessions, completers, the GL renderer, a control binder
 * and stream-sharing config. Each test builds plain objects, runs one task or handler call, and
 * then asserts on the fields that call changed. The received list and the observer that appends to
 * it are fields, but JUnit creates a new instance for each test, so every test starts with an
 * empty list.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.Observer;

import app.media.EventDispatchTask;
import app.support.CameraControlBinder;
import app.support.StreamSharingConfig;
import app.support.SwitchingHandler;

import async.AsyncJob;
import async.CompletableResult;

import cameracore.CameraKey;

import cameraimpl.CameraHandle;
import cameraimpl.CameraTracker;
import cameraimpl.CaptureCallback;
import cameraimpl.DeferrableSurface;
import cameraimpl.ImmediateObservable;
import cameraimpl.ObservedValue;
import cameraimpl.RegistryOwner;
import cameraimpl.ValueObserver;

import channel.PendingHolder;

import config.CaptureType;
import config.MutableConfig;
import config.UpdateObserver;
import config.UseCaseConfig;

import core.CameraStateSource;
import core.CanceledException;
import core.OutputConfig;
import core.SurfaceRequest;
import core.TransformationInfo;

import control.CameraControl;

import dispatch.Dispatcher;

import futures.Completer;

import gl.InputFormat;

import image.AnalysisImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import observables.LiveDataObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pending.PendingEntry;

import platform.StatusSource;

import preview.PreviewHost;
import preview.PreviewState;
import preview.SurfaceSession;
import preview.TextureViewPreview;

import render.GlProcessor;

import session.CaptureSession;
import session.ControlUpdater;
import session.SessionConfig;

import sharing.StreamSharing;
import sharing.StreamSharingUseCaseConfig;

import support.Holder;

import target.TargetConfig;

import viewcallbacks.ViewCallback;

@RunWith(RobolectricTestRunner.class)
public class CameraDispatchTest {
    final List<Object> received = new ArrayList<>();
    /**
     * Records each value it is given in received, so tests can check which deliveries happened and
     * in what order.
     */
    final ValueObserver observer = new ValueObserver() {
        public void onNewData(Object value) { received.add(value); }
    };

    @Test
    public void registryDropsEveryKeyOfARemovedCameraOnTheMainThreadOnly() throws Exception {
        RegistryOwner owner = new RegistryOwner();
        owner.registry.entries.put(new CameraKey("0", "a"), 1);
        owner.registry.entries.put(new CameraKey("0", "b"), 2);
        owner.registry.entries.put(new CameraKey("1", "a"), 3);
        // The removal set names camera "0" with a second part that is not in the registry; the
        // last check shows that every entry of camera "0" goes anyway, not only matching keys.
        EventDispatchTask removal = new EventDispatchTask(12, owner, Set.of(new CameraKey("0", "c")));
        // The attempt from a new thread must throw IllegalStateException; join makes the size
        // check wait for it, and that check shows the attempt removed nothing.
        Thread background = new Thread(() -> assertThrows(IllegalStateException.class, removal::run));
        background.start();
        background.join();
        assertEquals(3, owner.registry.entries.size());
        // Robolectric runs the test body on its main thread, so this direct call is accepted.
        removal.run();
        assertEquals(Set.of(new CameraKey("1", "a")), owner.registry.entries.keySet());
    }

    @Test
    public void stateObserverAndCaptureCallbackAreRemoved() {
        CameraHandle camera = new CameraHandle(true);
        Observer stateObserver = new Observer() { };
        camera.info().stateSource().observers.add(stateObserver);
        // Kind 13 detaches the observer from the camera's state source, and kind 14 below removes
        // the capture callback from its control; each list is empty afterwards.
        new EventDispatchTask(13, camera, stateObserver).run();
        assertTrue(camera.info().stateSource().observers.isEmpty());
        CaptureCallback captureCallback = new CaptureCallback() { };
        camera.control().captureCallbacks.add(captureCallback);
        new EventDispatchTask(14, camera, captureCallback).run();
        assertTrue(camera.control().captureCallbacks.isEmpty());
    }

    @Test
    public void trackerCompletesOnceTheLastCameraIsRemoved() {
        CameraTracker tracker = new CameraTracker();
        CameraHandle first = new CameraHandle(false);
        tracker.cameras.addAll(List.of(first, new CameraHandle(false)));
        Completer completer = new Completer();
        tracker.completer = completer;
        tracker.future = completer.future;
        // One camera is still tracked, so the future stays pending.
        new EventDispatchTask(15, tracker, first).run();
        assertFalse(completer.future.isDone());
        // iterator().next() picks whichever camera is left, so this run empties the tracker; the
        // completer then resolves, and the tracker drops its references to both the completer and
        // the future.
        new EventDispatchTask(15, tracker, tracker.cameras.iterator().next()).run();
        assertTrue(completer.future.isDone());
        assertNull(tracker.completer);
        assertNull(tracker.future);
    }

    @Test
    public void observedValuesReachObserversAndCompleters() {
        // Kind 16 hands the value already in the holder, "now", to the observer at once.
        new EventDispatchTask(16, new ImmediateObservable(new Holder("now")), observer).run();
        LiveDataObservable observable = new LiveDataObservable();
        // The live data holds no value yet; the final list check shows this run delivers nothing
        // to the observer.
        new EventDispatchTask(18, observable, observer).run();
        Completer missing = new Completer();
        // With no value present, kind 19 fails the completer instead of resolving it, so get
        // throws ExecutionException.
        new EventDispatchTask(19, observable, missing).run();
        assertThrows(ExecutionException.class, missing.future::get);

        // Once a value is set, both the observer and the completer receive its content "live", not
        // the ObservedValue wrapper.
        observable.liveData.value = new ObservedValue("live");
        new EventDispatchTask(18, observable, observer).run();
        Completer fetched = new Completer();
        new EventDispatchTask(19, observable, fetched).run();
        assertEquals("live", fetched.future.join());
        // Kind 20 takes the observer from the entry's key, ignores the entry's value, and hands it
        // the unwrapped "entry".
        new EventDispatchTask(20, Map.entry(observer, "unused"), new ObservedValue("entry")).run();
        assertEquals(List.of("now", "live", "entry"), received);
    }

    @Test
    public void surfaceTerminationCountsOrFailsWithTheSurfaceState() {
        DeferrableSurface surface = new DeferrableSurface();
        surface.terminationFuture.complete(null);
        // surfaceCount is static and shared by every DeferrableSurface, so the test sets it
        // explicitly; after a normal termination the task lowers it by one, from 2 to 1.
        DeferrableSurface.surfaceCount.set(2);
        new EventDispatchTask(17, surface, "trace").run();
        assertEquals(1, DeferrableSurface.surfaceCount.get());

        DeferrableSurface failed = new DeferrableSurface();
        failed.terminationFuture.completeExceptionally(new Exception("gone"));
        failed.closed = true;
        failed.useCount = 3;
        // When the termination future has failed, the task throws IllegalArgumentException with a
        // message that reports the surface's closed flag and use count, here [closed: true,
        // use_count: 3], and the count stays at 1.
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class, new EventDispatchTask(17, failed, "trace")::run);
        assertTrue(thrown.getMessage().contains("[closed: true, use_count: 3]"));
        assertEquals(1, DeferrableSurface.surfaceCount.get());
    }

    @Test
    public void previewRequestsAreStoredPassedOnAndCleared() {
        PreviewState state = new PreviewState();
        TransformationInfo info = new TransformationInfo(true);
        // Kind 21 stores the transformation info on the preview state.
        new EventDispatchTask(21, state, info).run();
        assertSame(info, state.transformationInfo);

        SurfaceRequest request = new SurfaceRequest(new CameraHandle(false));
        // The ViewCallback's host is a PreviewHost whose consumer is received::add, so finding the
        // request in received shows that kind 22 passed it to the host.
        new EventDispatchTask(22, new ViewCallback(new PreviewHost(received::add)), request).run();
        assertEquals(List.of(request), received);

        SurfaceSession session = new SurfaceSession();
        session.surfaceRequest = request;
        session.surfaceSize = new Size(640, 480);
        session.pendingRelease = () -> received.add("released");
        // A request other than the session's current one is ignored, so the stored request stays
        // in place.
        new EventDispatchTask(23, session, new SurfaceRequest(null)).run();
        assertSame(request, session.surfaceRequest);
        // Only the matching request clears the stored request and size and runs pendingRelease,
        // which appends "released".
        new EventDispatchTask(23, session, request).run();
        assertNull(session.surfaceRequest);
        assertNull(session.surfaceSize);
        assertEquals(List.of(request, "released"), received);

        new EventDispatchTask(25, new Dispatcher(received::add), "event").run();
        // Index 2 comes right after the request and "released" that were added earlier in this
        // test.
        assertEquals("event", received.get(2));
    }

    @Test
    public void completersAreKeptReplacedAndResolved() {
        SurfaceRequest request = new SurfaceRequest(new CameraHandle(false));
        AtomicReference<Object> kept = new AtomicReference<>();
        Completer completer = new Completer();
        // For kind 4, describeCompleter keeps the completer in the AtomicReference and returns a
        // label built from the request's hashCode, so the label differs from one request object to
        // another.
        assertEquals("SurfaceRequest-surface-recreation(" + request.hashCode() + ")",
                new SwitchingHandler(4, request, kept).describeCompleter(completer));
        assertSame(completer, kept.get());

        PendingHolder holder = new PendingHolder();
        // An entry is already pending with its own completer, and installing a new value has to
        // cancel that completer.
        holder.pending = new PendingEntry(completer, "old");
        Completer replacement = new Completer();
        // Kind 9 cancels the old entry's completer, stores a new entry holding the replacement
        // completer, and returns a label that ends with the new value.
        assertEquals("PendingValue new", new SwitchingHandler(9, holder, "new").describeCompleter(replacement));
        assertTrue(completer.future.isCancelled());
        assertSame(replacement, ((PendingEntry) holder.pending).completer);

        TextureViewPreview preview = new TextureViewPreview();
        preview.surfaceRequest = request;
        Surface surface = new Surface(new SurfaceTexture(0));
        Completer provided = new Completer();
        // Kind 10 gives the surface to the preview's current request and connects that request's
        // result listener to the completer, so accepting "used" on the listener resolves the
        // completer.
        new SwitchingHandler(10, preview, surface).describeCompleter(provided);
        assertSame(surface, request.surface);
        request.resultListener.accept("used");
        assertEquals("used", provided.future.join());
    }

    @Test
    public void completerFollowsTheJobsOutcome() {
        Completer[] completers = {new Completer(), new Completer(), new Completer()};
        AsyncJob[] jobs = {new AsyncJob(), new AsyncJob(), new AsyncJob()};
        for (int i = 0; i < 3; i++) {
            // Each call links one completer to its job and returns the label it was given,
            // unchanged.
            assertEquals("job", new SwitchingHandler(19, jobs[i], "job").describeCompleter(completers[i]));
        }
        // The three jobs end in three different ways, with a value, an exception and a cancel, and
        // each completer mirrors its own job.
        jobs[0].complete("done");
        jobs[1].completeExceptionally(new IllegalStateException("failed"));
        jobs[2].cancel(false);
        assertEquals("done", completers[0].future.join());
        // get wraps the job's failure in an ExecutionException whose cause is the original
        // IllegalStateException.
        ExecutionException failure = assertThrows(ExecutionException.class, completers[1].future::get);
        assertTrue(failure.getCause() instanceof IllegalStateException);
        assertThrows(CancellationException.class, completers[2].future::join);
    }

    @Test
    public void rendererIsSetUpOnTheGlThreadAndRebuiltOnlyForANewFormat() throws Exception {
        GlProcessor processor = new GlProcessor();
        SwitchingHandler formatListener = new SwitchingHandler(0, processor, new SurfaceRequest(new CameraHandle(true)));
        // Until the renderer has been set up, a format update is rejected with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> formatListener.updateFormat(new TransformationInfo(true)));

        Surface surface = new Surface(new SurfaceTexture(0));
        Completer completer = new Completer();
        // The two-argument handler starts renderer setup with the output surface and returns its
        // label. Setup runs on the renderer's own thread, so the test waits on the completer with
        // a timeout before it checks the thread name and the surface.
        assertEquals("Init GlRenderer", new SwitchingHandler(processor, new OutputConfig(surface)).describeCompleter(completer));
        completer.future.get(5, TimeUnit.SECONDS);
        assertEquals("GL Thread", processor.renderer.thread.getName());
        assertSame(surface, processor.renderer.outputSurface);

        formatListener.updateFormat(new TransformationInfo(true));
        // A second update that produces the same format does not rebuild, so rebuilds stays at 1.
        formatListener.updateFormat(new TransformationInfo(true));
        assertEquals(InputFormat.YUV, processor.renderer.inputFormat);
        assertEquals(1, processor.renderer.rebuilds);
        // A request whose camera handle was built with false yields DEFAULT where true yielded
        // YUV, and this change of format causes the second rebuild.
        new SwitchingHandler(0, processor, new SurfaceRequest(new CameraHandle(false))).updateFormat(new TransformationInfo(true));
        assertEquals(InputFormat.DEFAULT, processor.renderer.inputFormat);
        assertEquals(2, processor.renderer.rebuilds);
    }

    @Test
    public void updatesAreForwardedAndFailedAnalysisIsReported() {
        UpdateObserver forwarded = received::add;
        CameraStateSource cameraState = new CameraStateSource();
        StatusSource status = new StatusSource();
        // forwardResult passes the handler's source object to the observer no matter what argument
        // it gets, so received ends up holding the sources themselves.
        new SwitchingHandler(3, cameraState, forwarded).forwardResult(null);
        new SwitchingHandler(0, status, forwarded).forwardResult(null);
        assertEquals(List.of(cameraState, status), received);

        AnalysisImage image = new AnalysisImage();
        channel.Result result = (code, message, details) -> received.addAll(List.of(code, message));
        // onFailure closes the image and reports the code "imageAnalysisFailed" along with the
        // exception's message.
        new SwitchingHandler(0, image, result).onFailure(new Exception("no frame"));
        assertTrue(image.closed);
        // subList(2, 4) skips the two sources recorded earlier in this test.
        assertEquals(List.of("imageAnalysisFailed", "no frame"), received.subList(2, 4));
    }

    @Test
    public void binderAttachesTheControlAndCancelsItsPendingWorkOnReset() {
        CameraControl control = new CameraControl();
        ControlUpdater updater = new ControlUpdater();
        CameraControlBinder binder = new CameraControlBinder(control, new SessionConfig("options"), updater);
        CaptureSession session = new CaptureSession();
        binder.bind(session);
        // Binding the same session a second time still leaves a single entry: the control mapped
        // to the session config's options.
        binder.bind(session);
        assertEquals(Map.of(control, "options"), updater.controls);
        assertSame(session, control.session);
        // Binding null clears only the binder's own session; the control keeps the session it was
        // given.
        binder.bind(null);
        assertNull(binder.session);
        assertSame(session, control.session);

        CompletableResult request = new CompletableResult();
        CompletableResult result = new CompletableResult();
        control.pendingRequest = request;
        control.pendingResult = result;
        // reset cancels both pending results with CanceledException, clears the control's
        // references to them, and removes the control from the updater.
        binder.reset();
        assertNull(control.pendingRequest);
        assertNull(control.pendingResult);
        for (CompletableResult pending : List.of(request, result)) {
            assertTrue(assertThrows(ExecutionException.class, pending::get).getCause() instanceof CanceledException);
        }
        assertTrue(updater.controls.isEmpty());
    }

    @Test
    public void streamSharingConfigFillsTargetAndCaptureType() {
        MutableConfig config = MutableConfig.create();
        StreamSharingConfig sharing = new StreamSharingConfig(config);
        // Constructing over an empty config fills in the capture type, the target class and a
        // generated target name that begins with the class name and a dash.
        assertEquals(CaptureType.STREAM_SHARING, config.retrieve(UseCaseConfig.CAPTURE_TYPE, null));
        assertEquals(StreamSharing.class, config.retrieve(TargetConfig.TARGET_CLASS, null));
        String name = (String) config.retrieve(TargetConfig.TARGET_NAME, null);
        assertTrue(name.startsWith("sharing.StreamSharing-"));
        // A second construction over the same config keeps the existing name rather than
        // generating a new one.
        new StreamSharingConfig(config);
        assertEquals(name, config.retrieve(TargetConfig.TARGET_NAME, null));

        StreamSharingUseCaseConfig useCase = (StreamSharingUseCaseConfig) sharing.getUseCaseConfig();
        // The use-case config taken before this insert still reports the old name, so later edits
        // to config don't reach it.
        config.insert(TargetConfig.TARGET_NAME, "renamed");
        assertEquals(name, useCase.config.options.get(TargetConfig.TARGET_NAME));
        assertSame(config, sharing.getConfig());

        MutableConfig foreign = MutableConfig.create();
        foreign.insert(TargetConfig.TARGET_CLASS, String.class);
        // A config whose target class is already a different class makes construction throw
        // NullPointerException, and an instance built with no config throws the same exception
        // from getConfig.
        assertThrows(NullPointerException.class, () -> new StreamSharingConfig(foreign));
        assertThrows(NullPointerException.class, new StreamSharingConfig()::getConfig);
    }
}
