/*
 * The stream-sharing use case, the target class of its config.
 */
package sharing;

public final class StreamSharing {
}
