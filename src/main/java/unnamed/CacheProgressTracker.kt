/*
 * Gates fullscreen ad requests for a type by a time-window frequency limit from the superclass,
 * then by the click rate over recent shows. The counters live in a CounterStore, and analytics
 * calls report limited and blocked outcomes. A status of 0 lets the request through; any other
 * value stops it.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class CacheProgressTracker : FrequencyLimiter, KeyValueStore {
    constructor(context: Context) : super() {
        storage = CounterStore(context, StringFog.decrypt(""))
    }

    override fun getTagPrefix() = StringFog.decrypt("")

    override fun onLimited(type: String, count: Int, limit: Int, minute: Int, state: Int) {
        Analytics.trackLimited(StringFog.decrypt(""), type, count, limit, minute, state)
    }

    /**
     * After the superclass handles expiry, both the stored count and the adjusted count for the
     * type drop by one.
     */
    override fun onExpired(type: String) {
        super.onExpired(type)
        val eCount = storage.addCount(type, -1)
        val adjustedCount = storage.adjustCount(type, -1)
        log(StringFog.decrypt("") + adjustedCount + StringFog.decrypt("") + eCount)
    }

    override fun onBlocked(type: String) {
        Analytics.trackHits(StringFog.decrypt(""), type, storage.getHitCount(type))
    }

    /**
     * The window and maximum are set again from settings on every call, before checkLimit runs;
     * they fall back to 30 and 80 when settings or a value is null. A nonzero checkLimit result
     * returns at once, and the click-rate check is skipped.
     */
    override fun readInt(type: String, settings: AdUnitConfig.BigoAdSettings?): Int {
        status = 0
        windowMinutes = settings?.fullscreenRequestCooldown ?: 30
        this.maxCount = settings?.fullscreenMaxCount ?: 80
        status = checkLimit(type)
        if (status != 0) {
            return status
        }
        val show = storage.getCount(type)
        val total = settings?.fullscreenRecentCount ?: 10
        log(StringFog.decrypt("") + type + StringFog.decrypt("") + show + StringFog.decrypt("") + total)
        // The rate check starts only once the shown count reaches the recent threshold (default
        // 10); below that, status stays 0.
        if (show < total) {
            return status
        }
        val click = storage.getCurrentCount(type)
        // For example, 3 clicks over 10 shows gives 30.0, which truncates to 30; with the default
        // setting of 30, 30 >= 30 blocks the request.
        val current = (click.toFloat() / (show.toFloat()) * 100)
        val currentInt = current.toInt()
        val setting = settings?.fullscreenClickRate ?: 30
        log(
            StringFog.decrypt("") + type + StringFog.decrypt("") + click + "/" + show +
                    StringFog.decrypt("") + currentInt + StringFog.decrypt("") + setting
        )
        if (currentInt >= setting) {
            log(StringFog.decrypt(""))
            // Status 2 marks a click-rate block, and recordAccess logs the access for the type
            // before returning.
            status = 2
            recordAccess(type)
            return status
        }
        return status
    }

    override val isEnabled: Boolean
        get() = true
}
