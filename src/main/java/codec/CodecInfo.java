/*
 * A decoder and what it declares it handles: one MIME type up to a largest frame size.
 */
package codec;

import android.content.Context;

import media.MediaFormat;

public final class CodecInfo {
    public final String mimeType;
    public final int maxWidth;
    public final int maxHeight;

    public CodecInfo(String mimeType, int maxWidth, int maxHeight) {
        this.mimeType = mimeType;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** True when the format's frames fit the codec's largest size. */
    public final boolean supportsFormat(Context context, MediaFormat format, boolean secure) {
        return format.width <= this.maxWidth && format.height <= this.maxHeight;
    }

    /** True when the format's MIME type, or its alternative, is the codec's. */
    public final boolean isCompatible(MediaFormat format) {
        return this.mimeType.equals(format.sampleMimeType) || this.mimeType.equals(CodecUtil.alternativeMimeType(format));
    }
}
