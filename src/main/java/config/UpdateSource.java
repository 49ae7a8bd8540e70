/*
 * A source of updates that observers forward.
 */
package config;

public interface UpdateSource {
}
