/*
 * Pulls fields out of a MaxAd's string form, builds a report string from the ad detail, ad type,
 * app and provider versions and device identifiers, and maps raw network names onto canonical
 * keys. Click and show events go through reportEvent, which normalizes the network name with
 * normalizeNetworkName. If the name equals the primary or secondary key of
 * AdUnitFallbackResolver's companion, the event adds or removes an item on the companion's
 * instanceValue. Otherwise the event is only logged.
 */
package unnamed

import android.app.Activity

import com.applovin.mediation.MaxAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.Locale

object AdNetworkTracker {
    /**
     * Takes the text between the first start marker and the first end marker, then splits it into
     * entries and each entry into a key and a value. If the start marker is missing, indexOf gives
     * -1 and +1 makes the substring begin at 0. If the end marker is missing, substring throws and
     * an empty map is returned.
     */
    fun parseParams(params: String): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        try {
            val start = params.indexOf(StringFog.decrypt("")) + 1
            val end = params.indexOf(StringFog.decrypt(""))
            val detail = params.substring(start, end)
            detail.split(StringFog.decrypt("")).forEach {
                try {
                    // An entry that splits into fewer than two parts throws in the destructuring
                    // and is skipped; parts past the second are ignored.
                    val (key, value) = it.split(StringFog.decrypt(""))
                    // The trim drops spaces and control characters; a repeated key keeps its last
                    // value.
                    map[key.trim { c -> c <= ' ' }] = value.trim { c -> c <= ' ' }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    fun getAdDetail(ad: MaxAd?): String? {
        if (ad == null) {
            // A null ad gives an empty string, but an ad without the key gives null.
            return ""
        }
        val map = parseParams(ad.toString())
        return map[StringFog.decrypt("")]
    }

    fun buildReportInfo(ad: MaxAd?, type: String, context: Activity): String {
        // A null detail is joined in as the literal text "null".
        return StringFog.decrypt("") + getAdDetail(ad) + StringFog.decrypt("") + type +
                StringFog.decrypt("") + PackageUtils.getVersionCode(context, context.packageName) +
                StringFog.decrypt("") + AnalyticsHub.getInstance().getConfig().getInfoProvider().getVersion() +
                StringFog.decrypt("") + DeviceIdUtils.resolveUniqueId(context.applicationContext) +
                StringFog.decrypt("") + DeviceIdUtils.getStoredAdvertisingId(context.applicationContext)
    }

    fun normalizeNetworkName(networkName: String?): String {
        // A null name falls back to a default that is matched like any other name, after
        // lowercasing with the device locale.
        val name = networkName?.lowercase(Locale.getDefault()) ?: StringFog.decrypt("")
        // The first matching branch wins, so order matters when one name contains several markers;
        // a name that matches nothing is returned lowercased.
        return when {
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) || name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) || name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            name.contains(StringFog.decrypt("")) -> StringFog.decrypt("")
            else -> name
        }
    }

    fun onAdClicked(ad: MaxAd, type: String) {
        reportEvent(ad, type, StringFog.decrypt(""))
    }

    fun onAdShown(ad: MaxAd, type: String) {
        reportEvent(ad, type, StringFog.decrypt(""))
    }

    private fun reportEvent(ad: MaxAd, type: String, eventName: String) {
        val adNetworkName = normalizeNetworkName(ad.networkName)
        val manager = AdUnitFallbackResolver.Companion
        // Only events from the two tracked networks change instanceValue; any other name is logged
        // with the event name.
        if (manager.primaryKey != adNetworkName && manager.secondaryKey != adNetworkName) {
            manager.log(StringFog.decrypt(""), StringFog.decrypt("") + eventName)
        } else if (eventName == StringFog.decrypt("")) {
            manager.instanceValue.addItem(type, adNetworkName)
        } else if (eventName == StringFog.decrypt("")) {
            manager.instanceValue.removeItem(type, adNetworkName)
        }
    }
}
