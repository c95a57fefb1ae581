package unnamed

import com.applovin.mediation.MaxReward
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

/**
 * 広告のイベントリスナを実装
 * 各イベントからevent名を作成して渡す
 */
class AdCallbackImpl(
    private val position: Int
) : AdCallbackHolder {

    override fun onError(
        ad: AdInfo2,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdClosed(
        ad: AdInfo2,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdShown(
        ad: AdInfo2,
        providerInfo: ProviderInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, providerInfo.label)
    }

    override fun onAdFailed(
        ad: AdInfo2,
        providerInfo: ProviderInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, providerInfo.label)
    }

    override fun onAdImpression(
        ad: AdInfo2,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdLoaded(
        ad: AdInfo2,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdStarted(
        ad: AdInfo2,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdRequested(
        ad: AdInfo2,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onRewardEarned(
        ad: AdInfo2,
        reward: Marker,
        message: String
    ) {
        val extra = JSONObject()
        if (reward is MaxReward) {
            Logger2.debug(StringFog.decrypt(""),
                StringFog.decrypt("") + position + StringFog.decrypt("") + reward.label + StringFog.decrypt("") + reward.amount + "]")
            extra.put(StringFog.decrypt(""), reward.label)
            extra.put(StringFog.decrypt(""), reward.amount)
        } else {
            extra.put(StringFog.decrypt(""), 0)
            extra.put(StringFog.decrypt(""), "")
        }
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(eventName, position, extra.toString())
    }

}
