/*
 * Gathers the details of one ad request. The caller supplies the app id, ad unit id and ad type,
 * and the remaining fields are read once from AppInfoHolder and JsonConfigLoader when the object
 * is built. restoreFromMap can later fill two optional state strings, and toString joins all the
 * values between decoded separators.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class AdRequestInfo(private val appId: String?, private val adUnitId: String, private val adType: String) {
    private val packageName = AppInfoHolder.getInstance().packageName
    private val osName = AppInfoHolder.getInstance().osName
    private val versionCode = AppInfoHolder.getInstance().versionCode
    private val dayCount = AppInfoHolder.getInstance().dayCount
    /**
     * This field and configVersion read the context held by SdkInitializer3.logger while the
     * object is being constructed.
     */
    private val deviceId = AppInfoHolder.getInstance().getDeviceId(SdkInitializer3.logger.context)
    private val countryCode = AppInfoHolder.getInstance().countryCode
    private val uniqueId = AppInfoHolder.getInstance().uniqueId
    private val configVersion: String = JsonConfigLoader.getSecondVersion(SdkInitializer3.logger.context).toString()
    private var savedState:String? = null
    private var restoredState:String? = null

    fun getAdUnitId():String {
        return this.adUnitId
    }

    /**
     * If a key is missing, that field stays null, and toString then prints the text null.
     */
    fun restoreFromMap(map: HashMap<String, String>) {
        savedState = map[StringFog.decrypt("")]
        restoredState = map[StringFog.decrypt("")]
    }

    override
    fun toString(): String {
        return StringFog.decrypt("") + appId + StringFog.decrypt("") + configVersion + StringFog.decrypt("") + adUnitId + StringFog.decrypt("") + adType + StringFog.decrypt("") + packageName + StringFog.decrypt("") + osName + StringFog.decrypt("") + versionCode + StringFog.decrypt("") + dayCount + StringFog.decrypt("") + deviceId + StringFog.decrypt("") + countryCode + StringFog.decrypt("") + savedState + StringFog.decrypt("") + restoredState + StringFog.decrypt("") + uniqueId + StringFog.decrypt("")
    }
}
