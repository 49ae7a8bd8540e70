/*
 * Builds a transport context.
 */
package builders;

import priority.Priority;

import transport.TransportContext;

/**
 * Collects a backend name, priority and extras for a TransportContext; only the name has a fluent
 * setter, so the other fields stay null unless assigned directly.
 */
public final class ContextBuilder {
    public String backendName;
    public Priority priority;
    public byte[] extras;

    public final ContextBuilder setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public final TransportContext build() {
        return new TransportContext(this.backendName, this.priority, this.extras);
    }
}
