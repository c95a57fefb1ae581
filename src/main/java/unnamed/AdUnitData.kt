/*
 * Wraps one ad unit's JSON record, reading a raw string, a number and a readiness flag from it at
 * construction and converting the whole object to a Bundle. getCacheKey copies one screen-info
 * entry into that Bundle and, for one provider code, may swap the raw string for a value from
 * AdUnitFallbackResolver. setScreenInfo must come before getCacheKey for the entry to be copied,
 * and getExtras hands out that same Bundle.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.math.BigDecimal
import org.json.JSONObject

class AdUnitData(
    private val adUnitId: String,
    private val adUnitName: String,
    private val adProviderCode: String,
    private val dataJSONObject: JSONObject
) : CacheKeyProvider, RouterHandler {

    /**
     * Fields are read once here; missing keys give "", 0.0 and false.
     */
    private var rawValue: String? = dataJSONObject.optString(StringFog.decrypt(""),"")
    private var bundle: Bundle? = BundleConverter.toBundle(dataJSONObject)
    private var value: Double? = dataJSONObject.optDouble(StringFog.decrypt(""),0.0)
    private var status: Boolean? = dataJSONObject.optBoolean(StringFog.decrypt(""),false)
    private var screenInfo: Map<String, Any>? = null
    override fun isReady(): Boolean {
        return status?:false
    }

    override fun getAdUnitId(): String {
        return adUnitId
    }


    fun getValue(): Double {
        return value?:0.0
    }

    override fun getCacheKey(): String? {
        val screenInfo = this@AdUnitData.screenInfo
        // Skipped when screenInfo, the entry or the bundle is null; a later call overwrites the
        // same key.
        screenInfo?.get(StringFog.decrypt(""))?.toString()?.let { value ->
            bundle?.putString( StringFog.decrypt(""), value)
        }
        // Only this provider code gets the fallback lookup; every other provider returns rawValue.
        if(this@AdUnitData.adProviderCode == StringFog.decrypt("")) {
            val fallback = rawValue
            if (!fallback.isNullOrEmpty()) {
                SdkInitializer3.logger.logDebug("[" + adUnitId + StringFog.decrypt(""))
                // A null or empty result falls through to rawValue below.
                val value = AdUnitFallbackResolver.instanceValue.getOrFallback(adUnitId,fallback)
                if (!value.isNullOrEmpty()) {
                    // The two logs only tell apart whether the resolver gave back the raw value
                    // unchanged.
                    if(TextUtils.equals(rawValue, value)){
                        SdkInitializer3.logger.logDebug("[" + adUnitId + StringFog.decrypt("") + rawValue)
                    }else {
                        SdkInitializer3.logger.logDebug("[" + adUnitId + StringFog.decrypt("") + value)
                    }
                    return value
                }
            }
        }
        return rawValue?:""
    }
    fun formatValue(): String {
        // The divisor is a hidden literal: while it reads as nothing, the value is given as it is.
        val value = try { BigDecimal(getValue().toString()).divide(BigDecimal(StringFog.decrypt(""))).toString() } catch (e: NumberFormatException) { getValue().toString() }
        return value
    }

    override fun getPlacement(): String {
        return adUnitName
    }

    override fun getExtras(): Bundle {
        return bundle?:Bundle()
    }

    fun setScreenInfo(screenInfo: Map<String, Any>?) {
        this@AdUnitData.screenInfo = screenInfo
    }

}
