/*
 * Singleton registry keyed by string, holding AdProviderKey values built from the key and a
 * provider key, plus eight decoded parameter constants and a cache duration fixed at 10000
 * milliseconds; outside code can read both but change only entries, through putEntry and
 * removeEntry.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.LinkedHashMap

object AdCacheManager {
    @JvmField
    val KEY_PARAM_1 = StringFog.decrypt("")
    @JvmField
    val KEY_PARAM_2 = StringFog.decrypt("")
    @JvmField
    val KEY_PARAM_3 = StringFog.decrypt("")
    @JvmField
    val KEY_PARAM_4 = StringFog.decrypt("")
    @JvmField
    val KEY_PARAM_5 = StringFog.decrypt("")
    @JvmField
    val KEY_PARAM_6 = StringFog.decrypt("")
    @JvmField
    val KEY_PARAM_7 = StringFog.decrypt("")
    @JvmField
    val KEY_PARAM_8 = StringFog.decrypt("")
    private val counts = LinkedHashMap<String, Int>()
    var entries: MutableMap<String, AdProviderKey> =
        LinkedHashMap<String, AdProviderKey>()
        private set
    var cacheDurationMillis: Long = 10000
        private set

    fun putEntry(desc: String, adProviderKey: String) {
        // Putting an existing desc replaces its value while LinkedHashMap keeps the key's original
        // insertion position.
        entries.put(desc, AdProviderKey(desc, adProviderKey))
    }

    fun removeEntry(drawAdStr: String) {
        entries.remove(drawAdStr)
    }
}
