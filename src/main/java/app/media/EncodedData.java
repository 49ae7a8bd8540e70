/*
 * One piece of an encoder's output, passed through to its callback.
 */
package app.media;

public interface EncodedData {
}
