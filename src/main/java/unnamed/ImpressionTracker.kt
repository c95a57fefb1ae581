/*
 * Keeps persistent click and impression counters per ad type in a lazily opened SharedPrefs store,
 * raising two types at once.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import kotlin.LazyThreadSafetyMode

class ImpressionTracker {

    fun incrementClickCounts(adTypeA: String, adTypeB: String) {
        val cache = getCache()
        val keyA = clickPrefix + adTypeA
        val keyB = clickPrefix + adTypeB
        // Both counts are read before either is written, so when adTypeA equals adTypeB a stored 3
        // becomes 4, not 5.
        val incrementedA = cache.getInt(keyA) + 1
        val incrementedB = cache.getInt(keyB) + 1
        cache.putInt(keyA, incrementedA)
        cache.putInt(keyB, incrementedB)
    }

    fun incrementImpressionCounts(adTypeA: String, adTypeB: String) {
        val cache = getCache()
        val keyA = impressionPrefix + adTypeA
        val keyB = impressionPrefix + adTypeB
        val incrementedA = cache.getInt(keyA) + 1
        val incrementedB = cache.getInt(keyB) + 1
        cache.putInt(keyA, incrementedA)
        cache.putInt(keyB, incrementedB)
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy opens the store once, on first use from any thread, and needs
         * SdkInitializer3.logger to supply a context by then.
         */
        private val cache: Lazy<SharedPrefs> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SharedPrefsCache.getOrCreate(SdkInitializer3.logger.getContext(), StringFog.decrypt(""))
        }

        private val impressionPrefix = StringFog.decrypt("")
        private val clickPrefix = StringFog.decrypt("")
        private val keyPrefix = StringFog.decrypt("")

        private fun getCache(): SharedPrefs {
            return cache.value
        }
    }
}
