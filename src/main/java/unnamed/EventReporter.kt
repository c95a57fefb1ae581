/*
 * Builds analytics events from a Bundle and sends them through AnalyticsHub, and also builds the
 * Bundles callers pass in. report and reportEvent take the same path: get an event by name, add
 * app-level and placement fields, copy every Bundle entry as a string, mark a timestamp for
 * selected event names, merge optional timing data, log the name and send. They differ only in the
 * common fields, where report adds the AppInfoHolder uniqueId and reportEvent does not. The
 * create*Params helpers wrap a fresh Bundle in a BundleBuilder.
 */
package unnamed

import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import org.json.JSONObject

object EventReporter {
    fun report(eventName: String, params: Bundle, timeConsume: Map<String, Any>? = null) {
        val event = newEvent(eventName)
        addCommonParams(event, params)
        // Each entry is sent as text; a null value becomes the string null, since toString is
        // called on a nullable value.
        for (key in params.keySet()) {
            val value = params[key]
            event.addParam(key, value.toString())
        }

        // 统计发送下层接口的数量
        trackEventCount(eventName, BundleUtils.getString(StringFog.decrypt(""), params))
        if (timeConsume != null) {
            // The whole timing map is merged as a JSONObject, and one timing entry, when present,
            // is also added on its own as a string parameter.
            event.addParams(JSONObject(timeConsume))
            if (timeConsume[StringFog.decrypt("")] != null) {
                event.addParam(StringFog.decrypt(""),
                    timeConsume[StringFog.decrypt("")].toString())
            }
        }
        logEvent(event)
        event.send()
    }

    /**
     * Same sequence as report, but the common fields come from addBundleParams, which omits the
     * unique id.
     */
    fun reportEvent(eventName: String, params: Bundle, timeConsume: Map<String, Any>? = null) {
        val event = createEvent(eventName)
        addBundleParams(event, params)

        for (key in params.keySet()) {
            val value = params[key]
            event.addParam(key, value.toString())
        }
        trackEventCount(eventName, BundleUtils.getString(StringFog.decrypt(""), params))
        if (timeConsume != null) {
            event.addParams(JSONObject(timeConsume))
            if (timeConsume[StringFog.decrypt("")] != null) {
                event.addParam(StringFog.decrypt(""),
                    timeConsume[StringFog.decrypt("")].toString())
            }
        }
        logEvent(event)
        event.send()
    }


    /**
     * Clamps the tracker's elapsed value between the two named marks to the range 0 to 1000000;
     * for example a raw -5 returns 0 and 2500000 returns 1000000.
     */
    fun getElapsedMillis(start: String, end: String): Long {

        var result = TimestampTracker.getInstance().getElapsedSince(start, end)
        if (result < 0) {
            result = 0
        }
        if (result > 1000000) {
            result = 1000000
        }
        return result
    }

    /**
     * Only the event names listed in the when branch mark a time, keyed by placement and event
     * name; every other name, and any call with a null placement, does nothing.
     */
    private fun trackEventCount(eventName: String, placementName: String?) {
        if (placementName == null) {
            return
        }
        when (eventName) {
            // 增加统计count
            StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""),
            StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""),
            StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt("") -> {
                TimestampTracker.getInstance().markTime(placementName, eventName)
            }
        }
    }


    /**
     * Starts a BundleBuilder with only the ad unit id and the format's label.
     */
    fun createParams(adUnitId: String, adFormat: LabelType): BundleBuilder {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(""), adUnitId)
        bundle.putString(StringFog.decrypt(""), adFormat.label)
        return BundleBuilder(bundle)
    }

    fun createFullParams(placement: String, adFormat: LabelType, requestId: String, sdkName: String, unitName: String? = null): BundleBuilder {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(""), placement)
        bundle.putString(StringFog.decrypt(""), adFormat.label)
        bundle.putString(StringFog.decrypt(""), requestId)
        bundle.putString(StringFog.decrypt(""), sdkName)
        // unitName may be null; Bundle.putString stores the null under its key.
        bundle.putString(StringFog.decrypt(""), unitName)
        return BundleBuilder(bundle)
    }

    fun createAdParams(networkName: String, requestInfo: AdRequest2): BundleBuilder {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(""), requestInfo.adUnitId)
        bundle.putString(StringFog.decrypt(""), requestInfo.adFormat.label)
        bundle.putString(StringFog.decrypt(""), requestInfo.requestId)
        bundle.putString(StringFog.decrypt(""), requestInfo.adPlacement)

        // data may be null, in which case the provider code entry holds null and putAll is handed
        // null.
        val data = requestInfo.getImpressionInfo(networkName)
        bundle.putString(StringFog.decrypt(""), networkName)
        bundle.putString(StringFog.decrypt(""), data?.adProviderCode)
        val build = BundleBuilder(bundle)
        build.putAll(data?.bundle)
        return build
    }

    /**
     * createEvent and newEvent both request an event of the given name from AnalyticsHub;
     * reportEvent uses the first and report the second.
     */
    private fun createEvent(name: String): EventBuilder {
        return AnalyticsHub.getInstance().event(name)
    }

    private fun newEvent(name: String): EventBuilder {
        return AnalyticsHub.getInstance().event(name)
    }

    // Logs the built event
    private fun logEvent(eventBuilder: EventBuilder) {
        // Only the event name reaches the debug log, not its parameters.
        Logger2.debug(StringFog.decrypt(""), eventBuilder.getName().toString())
    }

    /**
     * 设置通用参数
     * @param event
     * @param params
     */
    private fun addCommonParams(event: EventBuilder, params: Bundle) {
        // The chain sets these fields in a fixed order; the ad-type field is derived by mapAdType
        // from the raw type in the bundle together with the event's own ad type.
        val appInfoHolder = AppInfoHolder.getInstance()
        event.addParam(StringFog.decrypt(""), appInfoHolder.uniqueId)
            .addParam(StringFog.decrypt(""), appInfoHolder.targetSdk.toString())
            .addParam(StringFog.decrypt(""), appInfoHolder.sdkName)
            .addParam(StringFog.decrypt(""), params.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), params.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""),
                mapAdType(params.getString(StringFog.decrypt("")), event.getAdType()))
            .addParam(StringFog.decrypt(""), params.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), params.getString(StringFog.decrypt("")))
    }

    /**
     * Parses the raw bundle type into a LabelType, then for interstitial, banner, default, reward
     * and splash picks one of two decoded strings depending on whether the event's ad type equals
     * that branch's decoded comparison value; a null adType never equals it and takes the second
     * string. Any other parsed label falls to the final fallback string.
     */
    private fun mapAdType(rawType: String?, adType: String?): String {
        val adTypeTag = LabelType.parseLabel(rawType)
        return when (adTypeTag) {
            LabelType.interstitialLabel -> {
                when (StringFog.decrypt("")) {
                    adType -> {
                        StringFog.decrypt("")
                    }
                    else -> {
                        StringFog.decrypt("")
                    }
                }
            }
            LabelType.bannerLabel -> {
                when (StringFog.decrypt("")) {
                    adType -> {
                        StringFog.decrypt("")
                    }
                    else -> {
                        StringFog.decrypt("")
                    }
                }
            }
            LabelType.defaultLabel -> {
                when (StringFog.decrypt("")) {
                    adType -> {
                        StringFog.decrypt("")
                    }
                    else -> {
                        StringFog.decrypt("")
                    }
                }
            }
            LabelType.rewardLabel -> {
                when (StringFog.decrypt("")) {
                    adType -> {
                        StringFog.decrypt("")
                    }
                    else -> {
                        StringFog.decrypt("")
                    }
                }
            }
            LabelType.splashLabel -> {
                when (StringFog.decrypt("")) {
                    adType -> {
                        StringFog.decrypt("")
                    }
                    else -> {
                        StringFog.decrypt("")
                    }
                }
            }
            else -> {
                StringFog.decrypt("")
            }
        }
    }

    /**
     * Sets the same fields in the same order as addCommonParams, minus the unique id.
     */
    private fun addBundleParams(event: EventBuilder, params: Bundle) {
        val appInfoHolder = AppInfoHolder.getInstance()
        event.addParam(StringFog.decrypt(""), appInfoHolder.targetSdk.toString())
            .addParam(StringFog.decrypt(""), appInfoHolder.sdkName)
            .addParam(StringFog.decrypt(""), params.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), params.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""),
                mapAdType(params.getString(StringFog.decrypt("")), event.getAdType()))
            .addParam(StringFog.decrypt(""), params.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), params.getString(StringFog.decrypt("")))
    }
}
