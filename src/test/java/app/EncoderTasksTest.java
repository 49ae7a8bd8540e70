/*
 * Robolectric tests for how encoder events reach an EncoderCallback: a format change arriving
 * through CodecCallback, encoded data, and the kinds of FormatChangeTask. formatChange builds a
 * fresh Encoder in the given state, wires in the shared recording callback and a chosen executor,
 * and runs the format-change task through a CodecCallback. Every callback call is appended to
 * calls, so each test checks how many deliveries happened and in what order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.media.MediaFormat;

import app.media.CodecCallback;
import app.media.EncodedData;
import app.media.Encoder;
import app.media.EncoderCallback;
import app.media.EventDispatchTask;
import app.media.FormatChangeTask;

import codec.CodecError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncoderTasksTest {
    final List<Object> calls = new ArrayList<>();
    final EncoderCallback callback = new EncoderCallback() {
        public void onFailure(CodecError error) { calls.add(error.code); }
        public void onFinished() { calls.add("finished"); }
        public void onEncodedData(EncodedData data) { calls.add(data); }
    };

    /**
     * Set by formatChange so that the executor lambda can check whether the encoder's lock is
     * held.
     */
    Encoder encoder;

    void formatChange(Encoder.State state, boolean codecReset, Executor executor) {
        encoder = new Encoder("Encoder");
        encoder.state = state;
        encoder.callback = callback;
        encoder.callbackExecutor = executor;
        CodecCallback codecCallback = new CodecCallback(encoder);
        codecCallback.codecReset = codecReset;
        new EventDispatchTask(0, codecCallback, new MediaFormat()).run();
    }

    @Test
    public void formatChangeReachesCallbackOnlyInForwardingStates() {
        // In STARTED the change goes through the executor, which asserts that the encoder's lock
        // is not held while it runs the task; the callback's onFailure then records code 6.
        formatChange(Encoder.State.STARTED, false, task -> {
            assertFalse(Thread.holdsLock(encoder.lock));
            task.run();
        });
        assertEquals(List.of(6), calls);
        // CONFIGURED, ERROR and RELEASED drop the change. So do PENDING_RELEASE with codecReset
        // set and PAUSED with an executor that rejects the task, where the rejection is absorbed
        // rather than thrown. calls still holds its single entry.
        for (Encoder.State dropping : new Encoder.State[]{Encoder.State.CONFIGURED, Encoder.State.ERROR, Encoder.State.RELEASED}) {
            formatChange(dropping, false, Runnable::run);
        }
        formatChange(Encoder.State.PENDING_RELEASE, true, Runnable::run);
        formatChange(Encoder.State.PAUSED, false, task -> { throw new RejectedExecutionException(); });
        assertEquals(List.of(6), calls);
    }

    @Test
    public void encodedDataAndFormatChangeTaskKinds() {
        EncodedData data = new EncodedData() { };
        new EventDispatchTask(1, callback, data).run();
        // Four runs produce three entries: after the data, the FormatChangeTask kinds add only
        // code 6 and then "finished", in that order.
        new FormatChangeTask(callback, 0).run();
        new FormatChangeTask(callback, 1).run();
        new FormatChangeTask(callback, 2).run();
        assertEquals(List.of(data, 6, "finished"), calls);
        // A null callback makes run throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new FormatChangeTask(null, 0).run());
    }
}
