/*
 * Abstract base for ad modules bound to an AdSdkInstance: it keeps that instance's settings as its
 * host, reports readiness through the host, and prefixes debug logs with the concrete subclass
 * name. readRewardParams reads a consent flag (defaulting to kp.isReady()) and a reward amount and
 * label from the provider's extras and stores them as a LabeledAmount.
 */
package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

abstract class BaseAdModule(owner: AdSdkInstance) :
    AdLoader {
    private var hasConsent: Boolean = false
    private val host: SdkInitializer3 = owner.settings
    private val owner: AdSdkInstance = owner
    private var reward: Marker? = null
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    private val componentName: String = this.javaClass.simpleName

    fun getContext(): Context =
        SdkInitializer3.logger.getContext()

    fun getAppIcon(context: Context): Int {
        val packageManager = context.getPackageManager()
        var icon = 0
        try {
            icon = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0)
                .icon
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return icon
    }

    fun logDebug(message: String) {
        SdkInitializer3.logger.logDebug(
            "" + componentName + "" + message
        )
    }

    fun isInitialized(): Boolean {
        return host.isStarted()
    }

    fun readRewardParams(kp: CacheKeyProvider) {
        val params = kp.getExtras()
        hasConsent = BundleUtils.getBoolean(StringFog.decrypt(""), kp.isReady(), params)
        val rewardAmount = BundleUtils.getInt(StringFog.decrypt(""), 0, params)
        val rewardLabel = BundleUtils.getStringWithDefault(StringFog.decrypt(""), "", params)
        logDebug(StringFog.decrypt("") + rewardAmount + " " + rewardLabel)
        reward = LabeledAmount(rewardAmount, rewardLabel ?: "")
    }
}
