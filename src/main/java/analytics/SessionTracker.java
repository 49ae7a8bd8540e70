/*
 * Gives each period uid a playback session id, the same one each time it is asked again.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mediacommon.Timeline;

import source.PeriodId;

public final class SessionTracker {
    public final Map<Object, String> sessionIds = new HashMap<>();

    public final synchronized String getSessionId(Timeline timeline, PeriodId periodId) {
        return this.sessionIds.computeIfAbsent(periodId.periodUid, uid -> UUID.randomUUID().toString());
    }
}
