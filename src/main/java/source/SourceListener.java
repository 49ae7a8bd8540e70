/*
 * Receives a media source's load events; the caller hands it in.
 */
package source;

public interface SourceListener {
    void onEvent(int windowIndex, PeriodId periodId, load.MediaLoadData loadData);
}
