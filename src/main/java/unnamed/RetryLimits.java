/*
 * Holds request and cache limits for a config source. Each value starts from a built-in default
 * and may be overridden by the source's info provider, and any override that is not positive falls
 * back to that default.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

public final class RetryLimits implements Limits {
    private int readTimeout;
    private int maxRequests = 40;
    private int connectTimeout = 30000;

    private int cacheDuration = 7200000;

    private int maxSize;
    private int pageSize;

    public RetryLimits(ConfigSource source) {
        maxSize = 80;
        pageSize = 80;
        readTimeout = 120000;
        InfoProvider provider = source.getInfoProvider();
        // With no provider, the defaults stand: 40 requests, a connect timeout of 30000, a read
        // timeout of 120000, a cache duration of 7200000, and 80 for both size and page size.
        if (provider != null) {
            // Each lookup passes the current value as its fallback. A zero or negative result is
            // replaced, so a configured -1 read timeout becomes 120000.
            maxRequests = provider.getIntFor(StringFog.decrypt(""), maxRequests);
            if (maxRequests <= 0) {
                maxRequests = 40;
            }
            connectTimeout = provider.getIntFor(StringFog.decrypt(""), connectTimeout);
            if (connectTimeout <= 0) {
                connectTimeout = 30000;
            }
            readTimeout = provider.getIntFor(StringFog.decrypt(""), readTimeout);
            if (readTimeout <= 0) {
                readTimeout = 120000;
            }
            cacheDuration = provider.getIntFor(StringFog.decrypt(""), cacheDuration);
            if (cacheDuration <= 0) {
                cacheDuration = 7200000;
            }
            maxSize = provider.getIntFor(StringFog.decrypt(""), maxSize);
            if (maxSize <= 0) {
                maxSize = 80;
            }
            pageSize = provider.getIntFor(StringFog.decrypt(""), pageSize);
            if (pageSize <= 0) {
                pageSize = 80;
            }
        }
    }

    @Override public final int getMaxRequests() {
        return maxRequests;
    }

    @Override public final int getMaxSize() {
        return maxSize;
    }

    @Override public final long getReadTimeout() {
        return readTimeout;
    }

    @Override public final int getPageSize() {
        return pageSize;
    }

    @Override public final long getCacheDuration() {
        return cacheDuration;
    }

    @Override public final long getConnectTimeout() {
        return connectTimeout;
    }
}
