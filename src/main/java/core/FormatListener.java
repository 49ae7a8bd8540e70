/*
 * Told of a new transformation for camera frames.
 */
package core;

public interface FormatListener {
    void updateFormat(TransformationInfo info);
}
