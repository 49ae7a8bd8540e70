/*
 * A selected format waiting to be reported: the format, why it was selected, and its session.
 */
package tracking;

import media.MediaFormat;

public final class FormatEntry {
    public final MediaFormat format;
    public final int reason;
    public final String sessionId;

    public FormatEntry(MediaFormat format, int reason, String sessionId) {
        this.format = format;
        this.reason = reason;
        this.sessionId = sessionId;
    }
}
