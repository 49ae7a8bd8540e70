/*
 * Keeps one pending request per key, so the same request is not sent twice at once.
 */
package messaging;

import collection.SimpleMap;

public final class RequestDeduplicator {
    public final SimpleMap pending = new SimpleMap();
}
