/*
 * The output surface a renderer draws to.
 */
package core;

import android.view.Surface;

public final class OutputConfig {
    public final Surface surface;

    public OutputConfig(Surface surface) {
        this.surface = surface;
    }
}
