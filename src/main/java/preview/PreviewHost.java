/*
 * Hosts a preview; requestListener takes the camera's surface requests.
 */
package preview;

import core.SurfaceRequest;

public final class PreviewHost {
    /** Implemented by the preview's user. */
    public interface RequestListener {
        void onRequest(SurfaceRequest request);
    }

    public final RequestListener requestListener;

    public PreviewHost(RequestListener requestListener) {
        this.requestListener = requestListener;
    }
}
