/*
 * An event to send: its payload and its metadata.
 */
package transport;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventRecord {
    public final byte[] payload;
    /**
     * A LinkedHashMap keeps metadata in insertion order, the order in which toBuilder copies it.
     */
    public final Map<String, String> metadata = new LinkedHashMap<>();

    public EventRecord(byte[] payload) {
        this.payload = payload;
    }

    public final RecordBuilder toBuilder() {
        // The payload array is handed over as is, not copied here; the metadata entries are copied
        // with putAll.
        RecordBuilder builder = new RecordBuilder(this.payload);
        builder.metadata.putAll(this.metadata);
        return builder;
    }
}
