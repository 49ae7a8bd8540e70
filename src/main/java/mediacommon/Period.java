/*
 * One period of a timeline, as Timeline.getPeriod fills it.
 */
package mediacommon;

public final class Period {
    public long positionInWindowUs;
}
