/*
 * A player, as analytics listeners see it.
 */
package media;

public interface Player {
}
