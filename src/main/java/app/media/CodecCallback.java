/*
 * The codec callback of an encoder; codecReset is set once the codec has been reset.
 */
package app.media;

public final class CodecCallback {
    public final Encoder encoder;
    public boolean codecReset;

    public CodecCallback(Encoder encoder) {
        this.encoder = encoder;
    }
}
