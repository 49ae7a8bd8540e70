/*
 * Identifies a media period: its uid and whether it plays an ad.
 */
package source;

import java.util.Objects;

public final class PeriodId {
    public final Object periodUid;
    public final boolean ad;

    public PeriodId(Object periodUid, boolean ad) {
        this.periodUid = periodUid;
        this.ad = ad;
    }

    public final boolean isAd() {
        return this.ad;
    }

    @Override
    public final boolean equals(Object other) {
        // Uids compare with equals, so distinct but equal uid objects match; a null periodUid in
        // the other id throws NullPointerException.
        return other instanceof PeriodId && ((PeriodId) other).periodUid.equals(this.periodUid) && ((PeriodId) other).ad == this.ad;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal ids give equal hashes.
        return Objects.hash(this.periodUid, this.ad);
    }
}
