/*
 * MIME types that a decoder of another kind may also take.
 */
package codec;

import media.MediaFormat;

public final class CodecUtil {
    /**
     * Dolby Vision streams carry an HEVC (dvhe, dvh1) or H.264 (dvav, dva1) base layer, and E-AC-3
     * JOC carries E-AC-3; other formats have no alternative and give null.
     */
    public static String alternativeMimeType(MediaFormat format) {
        if ("audio/eac3-joc".equals(format.sampleMimeType)) {
            return "audio/eac3";
        }
        if (!"video/dolby-vision".equals(format.sampleMimeType) || format.codecs == null) {
            return null;
        }
        if (format.codecs.startsWith("dvhe") || format.codecs.startsWith("dvh1")) {
            return "video/hevc";
        }
        if (format.codecs.startsWith("dvav") || format.codecs.startsWith("dva1")) {
            return "video/avc";
        }
        return null;
    }
}
