/*
 * Builds a use case config.
 */
package config;

public interface ConfigBuilder {
    UseCaseConfig getUseCaseConfig();
}
