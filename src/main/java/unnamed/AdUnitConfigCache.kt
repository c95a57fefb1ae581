/*
 * Uses two preference stores. storage holds each unit's configuration as Base64 of
 * AdUnitConfig.toJson, the time it was saved, and a JSON map from unit to format label.
 * fallbackStorage holds each unit's last load time and failure count, written by recordLoadTime
 * and incrementFailCount. canLoadAd reads that second store before a load, and restoreAdResponses
 * refetches every unit named in the map.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import android.text.TextUtils
import kotlin.LazyThreadSafetyMode

/**
 * Caches ad configurations per ad unit and checks request cooldown and
 * request count limits before a load.
 */
object AdUnitConfigCache {

    @JvmField
    val TAG = StringFog.decrypt("")
    /**
     * KEY_PREFIX plus a unit id names the time saveAdResponse stored that unit's configuration;
     * isCacheFresh reads it.
     */
    @JvmField
    val KEY_PREFIX = StringFog.decrypt("")
    /**
     * Key of the JSON map from unit id to format label; saveAdResponse merges into it and
     * restoreAdResponses walks it.
     */
    private val KEY_AD_ADAPTER_MAP = StringFog.decrypt("")
    private val KEY_LOAD_TIME_PREFIX = StringFog.decrypt("")
    private val KEY_FAIL_COUNT_PREFIX = StringFog.decrypt("")

    /**
     * Built once on first use, under a lock, so concurrent first calls share one instance;
     * PrefsHelper.setCounter(prefs, 0) runs only at that moment.
     */
    private val storage: SharedPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val prefs = SharedPrefsCache.getOrCreate(
            SdkInitializer3.getContext(),
            StringFog.decrypt("")
        )
        PrefsHelper.setCounter(prefs, 0)
        prefs
    }

    private val fallbackStorage: SharedPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SharedPrefsCache.getInstance(
            SdkInitializer3.getContext()
        )
    }

    /**
     * requestType 0 means a load and -1 a show; any other value sends nothing.
     */
    private fun notifyLoadResult(config: AdRequest2, info: ProviderInfo, callbacks: AdUnitCallbacks, requestType: Int) {
        when (requestType) {
            0 -> callbacks.onAdFailedToLoad("", config, info)
            -1 -> callbacks.onAdFailedToShow("", config, info)
        }
    }

    fun logAdEvent(ad: String, adFormat: LabelType, msg: String, alias: String? = null) {
        val tag = "[" + (alias ?: "") + StringFog.decrypt("") + ad + StringFog.decrypt("") + adFormat + StringFog.decrypt("") + msg
        SdkInitializer3.logDebug(tag, StringFog.decrypt(""))
    }

    fun logAdError(ad: String, adFormat: LabelType, msg: String, alias: String? = null) {
        val tag = "[" + (alias ?: "") + StringFog.decrypt("") + ad + StringFog.decrypt("") + adFormat + StringFog.decrypt("") + msg
        SdkInitializer3.logError(tag, StringFog.decrypt(""))
    }

    /**
     * Age is counted in whole minutes through integer division, so 30 minutes 59 seconds counts as
     * 30 and is fresh, while 31 is stale. A stored time that is not positive counts as stale.
     */
    fun isCacheFresh(request: AdRequest2): Boolean {
        val unitId = request.getAdUnitId()
        val loadTime = storage.getLong(KEY_PREFIX + unitId)
        val elapsedMin = (System.currentTimeMillis() - loadTime) / 60000

        if (loadTime > 0) {
            if (loadTime > 0 && elapsedMin > 30) {
                logAdEvent(request.getAdUnitId(), request.getAdFormat(),
                    StringFog.decrypt("") + elapsedMin + StringFog.decrypt(""), request.getPlacement())
                return false
            }
            logAdEvent(request.getAdUnitId(), request.getAdFormat(),
                StringFog.decrypt("") + elapsedMin + StringFog.decrypt(""), request.getPlacement())
            return true
        }
        logAdEvent(request.getAdUnitId(), request.getAdFormat(), StringFog.decrypt(""), request.getPlacement())
        return false
    }

    fun recordLoadTime(adUnitId: String) {
        fallbackStorage.putLong(KEY_LOAD_TIME_PREFIX + adUnitId, System.currentTimeMillis())
    }

    /**
     * Reads the count and writes it back plus one, so a stored 2 becomes 3.
     */
    fun incrementFailCount(adUnitId: String) {
        val count = fallbackStorage.getInt(KEY_FAIL_COUNT_PREFIX + adUnitId)
        fallbackStorage.putInt(KEY_FAIL_COUNT_PREFIX + adUnitId, count + 1)
    }

    /**
     * Each step runs in order and any exception is only printed. A failure partway leaves the
     * earlier writes in place, so the configuration and its time may be stored while the adapter
     * map lacks the unit.
     */
    fun saveAdResponse(placement: String, adFormat: LabelType, ad: AdUnitConfig) {
        try {
            val bytes = ad.toJson().toByteArray(Charsets.UTF_8)
            val encoded = Base64Util.encode(bytes)
            storage.putString(placement, encoded)
            storage.putLong(KEY_PREFIX + placement, System.currentTimeMillis())

            val mapJson = storage.getString(KEY_AD_ADAPTER_MAP)
            // When no map text is stored, or parseJson gives null, a new map is started; an
            // existing entry for the placement is replaced.
            var map: MutableMap<String, String>? = mapJson?.let { JsonMapUtil.parseJson(it) }
            if (map == null) {
                map = mutableMapOf()
            }
            map[placement] = adFormat.label
            storage.putString(KEY_AD_ADAPTER_MAP, JsonMapUtil.toJson(map as MutableMap<String, String?>))

            logAdEvent(placement, adFormat, StringFog.decrypt(""), ad.adType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The checks run in this order, and the first one that fails reports its ErrorInfo through
     * notifyLoadResult and returns false: no network, no config on the request, a priority other
     * than 1, a cooldown still running, too many failures.
     */
    fun canLoadAd(request: AdRequest2, callbacks: AdUnitCallbacks, requestType: Int): Boolean {
        if (!NetworkUtils.isNetworkConnected(SdkInitializer3.getContext())) {
            notifyLoadResult(request, ErrorInfo.getInternalError(), callbacks, requestType)
            return false
        }

        val adUnitId = request.getAdUnitId()
        val adFormat = request.getAdFormat()
        val adConfig = request.getAdConfig()

        if (adConfig == null) {
            notifyLoadResult(request, ErrorInfo.getAdClosed(), callbacks, requestType)
            return false
        }
        val settings = adConfig.settings

        if (adConfig.priority != 1) {
            // A show request (requestType -1) refused this way also reports an event with the
            // timeout error's level and label.
            if (requestType == -1) {
                val reporter = EventReporter
                val eventName = StringFog.decrypt("")
                reporter.report(eventName, reporter.createAdParams("", request)
                    .putInt(StringFog.decrypt(""), ErrorInfo.getTimeoutError().getLevel())
                    .putString(StringFog.decrypt(""), ErrorInfo.getTimeoutError().getLabel())
                    .putLong(StringFog.decrypt(""), reporter.getElapsedMillis(adUnitId, StringFog.decrypt("")))
                    .bundle)
            }
            notifyLoadResult(request, ErrorInfo.getTimeoutError(), callbacks, requestType)
            return false
        }

        logAdEvent(adUnitId, adFormat,
            StringFog.decrypt("") + (adConfig.priority == 1), adConfig.adType)

        var loadTime = getLoadTime(adUnitId)

        // When DateUtils.isAfterDate is true for the stored load time, the load time and failure
        // count both go back to zero, so the cooldown and the failure limit start over.
        if (loadTime > 0 && DateUtils.isAfterDate(loadTime)) {
            SdkInitializer3.logDebug(StringFog.decrypt(""))
            fallbackStorage.putLong(KEY_LOAD_TIME_PREFIX + adUnitId, 0)
            fallbackStorage.putInt(KEY_FAIL_COUNT_PREFIX + adUnitId, 0)
            loadTime = 0
        }

        val cooldown = settings.requestCooldown
        logAdEvent(adUnitId, adFormat,
            StringFog.decrypt("") + (if (loadTime > 0) DateUtils.formatMillis(loadTime, StringFog.decrypt("")) else StringFog.decrypt("")) + StringFog.decrypt("") + cooldown,
            adConfig.adType)

        // Cooldown is in seconds: with requestCooldown 60 and a load 20 s ago, 20 < 60 refuses. A
        // zero loadTime makes the elapsed value the current epoch time, so that check passes, and
        // a null cooldown counts as 0.
        if ((System.currentTimeMillis() - loadTime) / 1000 < (cooldown ?: 0)) {
            logAdError(adUnitId, adFormat, StringFog.decrypt(""), adConfig.adType)
            notifyLoadResult(request, ErrorInfo.getNotInitialized(), callbacks, requestType)
            return false
        }

        // This branch and the one below it on requestMaxTimes only log; neither refuses.
        if (cooldown != null && cooldown > 0) {
            logAdEvent(adUnitId, adFormat, StringFog.decrypt(""), adConfig.adType)
        } else {
            logAdEvent(adUnitId, adFormat, StringFog.decrypt(""), adConfig.adType)
        }

        val failCount = getFailCount(adUnitId)
        logAdEvent(adUnitId, adFormat,
            StringFog.decrypt("") + failCount + StringFog.decrypt("") + settings.requestMaxTimes,
            adConfig.adType)

        // With requestMaxTimes 3, a count of 3 passes and 4 refuses; a null maximum counts as 999.
        if (failCount > (settings.requestMaxTimes ?: 999)) {
            logAdError(adUnitId, adFormat, StringFog.decrypt(""), adConfig.adType)
            notifyLoadResult(request, ErrorInfo.getAdShowFailed(), callbacks, requestType)
            return false
        }

        if (settings.requestMaxTimes != null && settings.requestMaxTimes!! > 0) {
            logAdEvent(adUnitId, adFormat, StringFog.decrypt(""), adConfig.adType)
        } else {
            logAdEvent(adUnitId, adFormat, StringFog.decrypt(""), adConfig.adType)
        }
        return true
    }

    fun getFailCount(adUnitId: String): Int {
        return fallbackStorage.getInt(KEY_FAIL_COUNT_PREFIX + adUnitId)
    }

    /**
     * Returns null when nothing is stored, when Base64Util.decode gives null, or when parsing
     * throws (the exception is caught and logged).
     */
    fun loadAdResponse(placement: String, adFormat: LabelType): AdUnitConfig? {
        logAdEvent(placement, adFormat, StringFog.decrypt(""))
        var ad: AdUnitConfig? = null
        try {
            val encoded = storage.getString(placement)
            if (encoded != null && !encoded.isEmpty()) {
                val bytes = Base64Util.decode(encoded)
                if (bytes != null) {
                    logAdEvent(placement, adFormat, StringFog.decrypt("") + bytes)
                    ad = AdUnitConfig.parse(bytes)
                }
            } else {
                logAdEvent(placement, adFormat, StringFog.decrypt(""))
            }
        } catch (e: Exception) {
            logAdError(placement, adFormat, StringFog.decrypt("") + e.message + StringFog.decrypt(""))
            e.printStackTrace()
        }
        return ad
    }

    fun getLoadTime(adUnitId: String): Long {
        return fallbackStorage.getLong(KEY_LOAD_TIME_PREFIX + adUnitId)
    }

    /**
     * Does nothing when no adapter map is stored. Otherwise it sends one request per mapped unit,
     * built from the unit id, its format label and the params from sdk.getParams().
     */
    fun restoreAdResponses(sdk: SdkInitializer3, appId: String, context: Context) {
        val mapJson = storage.getString(KEY_AD_ADAPTER_MAP)
        val map: Map<String, String>? = mapJson?.let { JsonMapUtil.parseJson(it) }
        if (map != null) {
            for (entry in map.entries) {
                val requestInfo = AdRequestInfo(appId, entry.key, entry.value)
                requestInfo.restoreFromMap(sdk.getParams())
                ApiRequester.send(StringFog.decrypt(""),
                    requestInfo, AdUnitConfig::class.java,
                    object : ApiRequester.BaseCallback<AdUnitConfig>(context) {
                        override fun onSuccess(adConfig: AdUnitConfig, pid: String) {
                            // When the value PrefsHelper.getPrefixedString stored for the unit is
                            // non-empty and equals the returned pid, only a timestamp is written.
                            // Otherwise saveAdResponse replaces the cached configuration, its time
                            // and its map entry.
                            val cachedPid = PrefsHelper.getPrefixedString(storage, entry.key)
                            if (!TextUtils.isEmpty(cachedPid) && pid == cachedPid) {
                                storage.putLong(StringFog.decrypt("") + entry.key, System.currentTimeMillis())
                            } else {
                                saveAdResponse(entry.key, LabelType.parseLabel(entry.value), adConfig)
                            }
                            logAdEvent(entry.key, LabelType.parseLabel(entry.value), StringFog.decrypt(""))
                        }

                        // A failed request is only logged, and the cached configuration stays as
                        // it was.
                        override fun onError(error: ProviderInfo) {
                            logAdEvent(entry.key, LabelType.parseLabel(entry.value), StringFog.decrypt("") + error)
                        }
                    })
            }
        }
    }
}
