/*
 * A fixed copy of a config.
 */
package config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A read-only snapshot of a MutableConfig's options.
 */
public final class ImmutableConfig {
    public final Map<ConfigOption, Object> options;

    private ImmutableConfig(Map<ConfigOption, Object> options) {
        this.options = options;
    }

    public static ImmutableConfig from(MutableConfig config) {
        // The copy keeps insertion order and ignores later inserts into the source; the wrapper
        // rejects writes.
        return new ImmutableConfig(Collections.unmodifiableMap(new LinkedHashMap<>(config.options)));
    }
}
