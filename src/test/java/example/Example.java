/*
 * A short caller of the library, run in Robolectric by `mvn -B -q test -Dtest=Example`; it prints what came back.
 */
package example;

import android.media.MediaFormat;

import app.media.CodecCallback;
import app.media.EncodedData;
import app.media.Encoder;
import app.media.EncoderCallback;
import app.media.EventDispatchTask;
import app.media.FormatChangeTask;
import app.support.CameraControlBinder;
import app.support.StreamSharingConfig;
import app.support.SwitchingHandler;

import codec.CodecError;
import codec.CodecInfo;

import config.MutableConfig;

import control.CameraControl;

import mediacommon.VideoSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.CaptureSession;
import session.ControlUpdater;
import session.SessionConfig;

import support.Holder;

import target.TargetConfig;

import video.VideoSink;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        VideoSink sink = new VideoSink();
        // The listener prints each size it is given, so the output shows what case 7 delivered.
        sink.sizeListener = size -> System.out.println("video size: " + size.width + "x" + size.height);
        new EventDispatchTask(7, new Holder(sink), new VideoSize(1920, 1080)).run();

        Encoder encoder = new Encoder("Encoder");
        encoder.state = Encoder.State.STARTED;
        // Running callbacks directly on the calling thread keeps the printed lines in call order.
        encoder.callbackExecutor = Runnable::run;
        encoder.callback = new EncoderCallback() {
            public void onFailure(CodecError error) { System.out.println("encoder failure: code " + error.code); }
            public void onFinished() { System.out.println("encoder finished"); }
            public void onEncodedData(EncodedData data) { System.out.println("encoded data"); }
        };
        // The encoder is set to STARTED beforehand, and its callback receives whatever this case
        // dispatches for the empty format.
        new EventDispatchTask(0, new CodecCallback(encoder), new MediaFormat()).run();
        new FormatChangeTask(encoder.callback, 2).run();

        SwitchingHandler handler = new SwitchingHandler(0, RuntimeEnvironment.getApplication(),
                new media.MediaFormat("video/avc", null, 1280, 720));
        System.out.println("codec acceptable: " + handler.isAcceptable(new CodecInfo("video/avc", 1920, 1080)));

        ControlUpdater updater = new ControlUpdater();
        // Binding should leave the attached controls in the updater's map, which is printed next.
        new CameraControlBinder(new CameraControl(), new SessionConfig("options"), updater).bind(new CaptureSession());
        System.out.println("attached controls: " + updater.controls.values());

        MutableConfig config = MutableConfig.create();
        // The constructor is called only for what it writes into config.
        new StreamSharingConfig(config);
        // Prints null when no target name was set, since null is the default passed.
        System.out.println("stream sharing target: " + config.retrieve(TargetConfig.TARGET_NAME, null));
    }
}
