/*
 * Holds a mutable config.
 */
package core;

import config.MutableConfig;

public interface ConfigHolder {
    MutableConfig getConfig();
}
