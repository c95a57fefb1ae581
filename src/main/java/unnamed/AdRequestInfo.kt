package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class AdRequestInfo(private val appId: String?, private val adUnitId: String, private val adType: String) {
    private val platform = AppInfoHolder.getInstance().packageName
    private val sdkVersion = AppInfoHolder.getInstance().osName
    private val networkType = AppInfoHolder.getInstance().versionCode
    private val countryCode = AppInfoHolder.getInstance().dayCount
    private val networkSettings = AppInfoHolder.getInstance().getDeviceId(SdkInitializer3.logger.context)
    private val appVersion = AppInfoHolder.getInstance().countryCode
    private val extraData = AppInfoHolder.getInstance().uniqueId
    private val timestamp: String = JsonConfigLoader.getSecondVersion(SdkInitializer3.logger.context).toString()
    private var savedState:String? = null
    private var restoredState:String? = null

    fun getAdUnitId():String {
        return this.adUnitId
    }

    fun restoreFromMap(map: HashMap<String, String>) {
        savedState = map[StringFog.decrypt("")]
        restoredState = map[StringFog.decrypt("")]
    }

    override
    fun toString(): String {
        return StringFog.decrypt("") + appId + StringFog.decrypt("") + timestamp + StringFog.decrypt("") + adUnitId + StringFog.decrypt("") + adType + StringFog.decrypt("") + platform + StringFog.decrypt("") + sdkVersion + StringFog.decrypt("") + networkType + StringFog.decrypt("") + countryCode + StringFog.decrypt("") + networkSettings + StringFog.decrypt("") + appVersion + StringFog.decrypt("") + savedState + StringFog.decrypt("") + restoredState + StringFog.decrypt("") + extraData + StringFog.decrypt("")
    }
}
