/*
 * The config of a use case.
 */
package config;

public interface UseCaseConfig {
    ConfigOption CAPTURE_TYPE = new ConfigOption("useCase.captureType");
}
