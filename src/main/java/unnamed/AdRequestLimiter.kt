/*
 * Limits ad requests per ad unit on top of FrequencyLimiter, keeping its counters in a
 * CounterStore named by a StringFog.decrypt text. isEnabled answers false, so each override below
 * runs only its unguarded part.
 */
package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 广告请求限流
 */
class AdRequestLimiter(context: Context) : FrequencyLimiter() {

    init {
        storage = CounterStore(context, StringFog.decrypt(""))
    }

    override val isEnabled: Boolean
        get() = false

    override fun getTagPrefix() = StringFog.decrypt("")

    override fun onLimited(
        message: String,
        windowStart: Int,
        windowMinutes: Int,
        minCount: Int,
        maxCount: Int
    ) {
        if (isEnabled) {
            Analytics.trackLimited(StringFog.decrypt(""), message, windowStart, windowMinutes, minCount, maxCount)
        }
    }

    override fun onBlocked(message: String) {
        if (isEnabled) {
            Analytics.trackHits(StringFog.decrypt(""), message, storage.getHitCount(message))
        }
    }

    /**
     * When enabled, the window takes admRequestCooldown (2 if the settings or the value is null),
     * the cap takes admMaxCount (10 by the same rule), and status holds what checkLimit gives.
     * Otherwise the result is 0.
     */
    override fun readInt(adUnitId: String, settings: AdUnitConfig.BigoAdSettings?): Int {
        if (isEnabled) {
            status = 0
            windowMinutes = settings?.admRequestCooldown ?: 2
            maxCount = settings?.admMaxCount ?: 10

            status = checkLimit(adUnitId);
            return status
        }
        return 0
    }

    /**
     * super.remove runs first in every case; only when enabled is the unit's timestamp then set to
     * now and logged.
     */
    override fun remove(adUnitId: String) {
        super.remove(adUnitId)
        if (isEnabled) {
            val timestamp = System.currentTimeMillis()

            storage.setTimestamp(adUnitId, timestamp)

            val formatMillis = String.format(
                StringFog.decrypt(""),
                DateUtils.formatMillis(timestamp, StringFog.decrypt(""))
            )
            log(formatMillis)
        }
    }
}
