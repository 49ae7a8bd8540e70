/*
 * What the renderer's input frames are.
 */
package gl;

public enum InputFormat {
    DEFAULT, YUV
}
