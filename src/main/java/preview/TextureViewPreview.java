/*
 * A preview drawn through a texture view, and the surface request it serves.
 */
package preview;

import core.SurfaceRequest;

public final class TextureViewPreview {
    public SurfaceRequest surfaceRequest;
}
