/*
 * Scores a codec for a format: 0 rejects it.
 */
package codec;

public interface CodecScorer {
    int isAcceptable(Object codecInfo);
}
