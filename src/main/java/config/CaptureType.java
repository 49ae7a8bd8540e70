/*
 * What a use case captures.
 */
package config;

public enum CaptureType {
    STREAM_SHARING
}
