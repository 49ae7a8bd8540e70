/*
 * The encoder whose codec events are dispatched: its state and the callback registered with the
 * executor it runs on, both read under lock.
 */
package app.media;

import java.util.concurrent.Executor;

public final class Encoder {
    /** In ordinal order: 0, 7 and 8 drop output format changes, 1 to 6 forward them. */
    public enum State {
        CONFIGURED, STARTED, PAUSED, STOPPING, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED
    }

    public final String tag;
    public final Object lock = new Object();
    public State state = State.CONFIGURED;
    public EncoderCallback callback;
    public Executor callbackExecutor;

    public Encoder(String tag) {
        this.tag = tag;
    }
}
