/*
 * Keeps the latest AdQueryToken per placement id; put replaces any earlier token for that id, and
 * getAll returns the live map itself rather than a copy.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The query info holders by placement id. */
public class SignalCache {
    private final Map<String, AdQueryToken> records = new ConcurrentHashMap<>();

    public void put(String placementId, AdQueryToken record) {
        records.put(placementId, record);
    }

    public Map<String, AdQueryToken> getAll() {
        return records;
    }
}
