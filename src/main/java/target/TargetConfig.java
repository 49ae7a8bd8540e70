/*
 * The options that name a use case's target.
 */
package target;

import config.ConfigOption;

public interface TargetConfig {
    ConfigOption TARGET_CLASS = new ConfigOption("target.class");
    ConfigOption TARGET_NAME = new ConfigOption("target.name");
}
