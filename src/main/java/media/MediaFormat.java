/*
 * The format of a media stream: its sample MIME type, codecs string and frame size.
 */
package media;

public final class MediaFormat {
    public final String sampleMimeType;
    public final String codecs;
    public final int width;
    public final int height;

    public MediaFormat(String sampleMimeType, String codecs, int width, int height) {
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
    }
}
