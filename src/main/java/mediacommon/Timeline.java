/*
 * The periods of a playback timeline, by uid, with each one's position in its window.
 */
package mediacommon;

import java.util.LinkedHashMap;
import java.util.Map;

public class Timeline {
    /** Period uid to the period's position in its window, in microseconds. */
    public final Map<Object, Long> periods = new LinkedHashMap<>();

    public final boolean isEmpty() {
        return this.periods.isEmpty();
    }

    /** Fills period with the period of that uid and returns it. */
    public final Period getPeriod(Object uid, Period period) {
        period.positionInWindowUs = this.periods.get(uid);
        return period;
    }
}
