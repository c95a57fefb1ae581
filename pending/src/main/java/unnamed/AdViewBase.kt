package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

abstract class AdViewBase(
    val eventName: String,
    private val eventData: LabelType,
) {
    fun send(analytics: Map<String, Any?>?) {
        val hasCache = CacheManager.hasEntry(eventName)
        val params = EventReporter.createParams(eventName, eventData)
            .put(StringFog.decrypt(""), if (hasCache) 1 else 0).build()
        EventReporter.report(StringFog.decrypt(""), params, analytics)
    }

    fun report(analytics: Map<String, Any?>?) {
        val hasCache = CacheManager.hasEntry(eventName)
        val params = EventReporter.createParams(eventName, eventData)
            .put(StringFog.decrypt(""), if (hasCache) 1 else 0).build()
        EventReporter.report(StringFog.decrypt(""), params, analytics)
    }

    val isEnabled: Boolean
        get() {
            val hasCache = CacheManager.hasEntry(eventName)
            val params = EventReporter.createParams(eventName, eventData)
                .put(StringFog.decrypt(""), if (hasCache) 1 else 0)
                .put(StringFog.decrypt(""), if (hasCache) 1 else 0).build()
            EventReporter.reportEvent(StringFog.decrypt(""), params)
            return hasCache
        }
}
