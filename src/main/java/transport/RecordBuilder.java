/*
 * Builds an event record.
 */
package transport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects metadata pairs for one payload and copies them into a new EventRecord each time build
 * is called.
 */
public final class RecordBuilder {
    public final byte[] payload;
    /**
     * A LinkedHashMap keeps insertion order; putting a name that is already present replaces its
     * value but keeps its first position.
     */
    public final Map<String, String> metadata = new LinkedHashMap<>();

    public RecordBuilder(byte[] payload) {
        this.payload = payload;
    }

    public final RecordBuilder addMetadata(String name, String value) {
        this.metadata.put(name, value);
        return this;
    }

    public final EventRecord build() {
        EventRecord record = new EventRecord(this.payload);
        // Each build copies the builder's current entries into the new record, so calling build
        // again after more addMetadata calls gives a record with the extra entries as well.
        record.metadata.putAll(this.metadata);
        return record;
    }
}
