/*
 * How camera frames reach a surface; yuvInput asks for YUV input.
 */
package core;

public final class TransformationInfo {
    public final boolean yuvInput;

    public TransformationInfo(boolean yuvInput) {
        this.yuvInput = yuvInput;
    }
}
