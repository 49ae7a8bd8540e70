/*
 * A config whose options can be inserted and retrieved.
 */
package config;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MutableConfig {
    public final Map<ConfigOption, Object> options = new LinkedHashMap<>();

    public static MutableConfig create() {
        return new MutableConfig();
    }

    /** The option's value, or defaultValue when it is not set. */
    public final Object retrieve(ConfigOption option, Object defaultValue) {
        return this.options.getOrDefault(option, defaultValue);
    }

    public final void insert(ConfigOption option, Object value) {
        this.options.put(option, value);
    }
}
