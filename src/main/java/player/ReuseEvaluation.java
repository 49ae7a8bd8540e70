/*
 * Whether a decoder is reused for a new format; passed through with a format change.
 */
package player;

public final class ReuseEvaluation {
}
