/*
 * An image handed to analysis; close releases it.
 */
package image;

public final class AnalysisImage {
    public boolean closed;

    public final void close() {
        this.closed = true;
    }
}
