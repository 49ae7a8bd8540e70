/*
 * The preview's current transformation.
 */
package preview;

import core.TransformationInfo;

public final class PreviewState {
    public TransformationInfo transformationInfo;
}
