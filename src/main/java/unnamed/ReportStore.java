package unnamed;

import okhttp3.internal.connection.StringFog;

// Notes each queued event as it goes into an upload.
public class ReportStore {
    public void record(CacheItem item) {
        Logger2.debug(AnalyticsHub.TAG, StringFog.decrypt("") + item.getId());
    }
}
