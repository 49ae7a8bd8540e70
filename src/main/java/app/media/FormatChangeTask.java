/*
 * Calls back into an EncoderCallback, with kind choosing the call: 0 only null-checks the owner, 1
 * reports a CodecError to onFailure, and any other value calls onFinished.
 */
package app.media;

import android.media.MediaFormat;

public final class FormatChangeTask implements Runnable {
    public final int kind;
    public final EncoderCallback owner;

    public FormatChangeTask(EncoderCallback callback, int kind) {
        this.kind = kind;
        this.owner = callback;
    }

    /**
     * Always sets kind 1, so run takes the CodecError branch.
     */
    public FormatChangeTask(EncoderCallback callback, MediaFormat mediaFormat) {
        this.kind = 1;
        this.owner = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.getClass();
                return;
            case 1:
                codec.CodecError codecError = new codec.CodecError(6);
                this.owner.onFailure(codecError);
                return;
            default:
                this.owner.onFinished();
                return;
        }
    }
}
