/*
 * The periods the player works on: the current one and the one playing.
 */
package analytics;

import source.PeriodId;

public final class PeriodQueue {
    public PeriodId currentId;
    public PeriodId playingId;
}
