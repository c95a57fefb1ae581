/*
 * Reports analytics events for one event name, each tagged with a 0/1 flag for whether
 * CacheManager holds an entry under that name. send and pushUpdate build the same parameters and
 * pass the caller's analytics map to report; isEnabled instead uses reportEvent and returns the
 * flag.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

abstract class AdViewBase(
    val eventName: String,
    private val eventData: LabelType,
) {
    fun send(analytics: Map<String, Any>?) {
        // Checked on each call, so the flag follows the current cache state.
        val hasCache = CacheManager.hasEntry(eventName)
        val params = EventReporter.createParams(eventName, eventData)
            .putInt(StringFog.decrypt(""), if (hasCache) 1 else 0).bundle
        EventReporter.report(StringFog.decrypt(""), params, analytics)
    }

    fun pushUpdate(analytics: Map<String, Any>?) {
        val hasCache = CacheManager.hasEntry(eventName)
        val params = EventReporter.createParams(eventName, eventData)
            .putInt(StringFog.decrypt(""), if (hasCache) 1 else 0).bundle
        EventReporter.report(StringFog.decrypt(""), params, analytics)
    }

    val isEnabled: Boolean
        get() {
            val hasCache = CacheManager.hasEntry(eventName)
            val params = EventReporter.createParams(eventName, eventData)
                .putInt(StringFog.decrypt(""), if (hasCache) 1 else 0)
                .putInt(StringFog.decrypt(""), if (hasCache) 1 else 0).bundle
            EventReporter.reportEvent(StringFog.decrypt(""), params)
            return hasCache
        }
}
