/*
 * Receives an encoder's output and failures; the encoder's user hands it in.
 */
package app.media;

public interface EncoderCallback {
    void onFailure(codec.CodecError error);

    void onFinished();

    void onEncodedData(EncodedData data);
}
