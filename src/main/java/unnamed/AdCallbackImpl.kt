/*
 * Relays ad lifecycle callbacks for one ad position to AdManager.eventListener. Each handler gets
 * an event name from StringFog.decrypt and passes that name, the position and a detail string to
 * removeValue. When no listener is set, the safe call drops the event.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

/**
 * 広告のイベントリスナを実装
 * 各イベントからevent名を作成して渡す
 */
class AdCallbackImpl(
    private val position: Int
) : AdCallbackHolder {

    override fun onAdError(
        ad: AdUnitInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdClosed(
        ad: AdUnitInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdLoaded(
        ad: AdUnitInfo,
        providerInfo: ProviderInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        // Loaded and failed events carry providerInfo.label as the detail; the other non-revenue
        // events pass an empty string.
        AdManager.eventListener?.removeValue(
            eventName, position, providerInfo.label)
    }

    override fun onAdFailed(
        ad: AdUnitInfo,
        providerInfo: ProviderInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, providerInfo.label)
    }

    override fun onAdClicked(
        ad: AdUnitInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdShown(
        ad: AdUnitInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdLoading(
        ad: AdUnitInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdRequested(
        ad: AdUnitInfo,
        message: String
    ) {
        val eventName = StringFog.decrypt("")
        AdManager.eventListener?.removeValue(
            eventName, position, "")
    }

    override fun onAdRevenuePaid(
        ad: AdUnitInfo,
        reward: Marker,
        message: String
    ) {
        // The detail for revenue is a two-field JSON object whose contents depend on the runtime
        // type of reward.
        val extra = JSONObject()
        // The smart cast to LabeledAmount gives access to getLabel and getAmount; any other Marker
        // takes the else branch.
        if (reward is LabeledAmount) {
            Logger2.debug(StringFog.decrypt(""),
                StringFog.decrypt("") + position + StringFog.decrypt("") + reward.getLabel() + StringFog.decrypt("") + reward.getAmount() + "]")
            extra.put(StringFog.decrypt(""), reward.getLabel())
            extra.put(StringFog.decrypt(""), reward.getAmount())
        } else {
            // A Marker that is not a LabeledAmount still produces both fields, filled with 0 and
            // an empty string.
            extra.put(StringFog.decrypt(""), 0)
            extra.put(StringFog.decrypt(""), "")
        }
        val eventName = StringFog.decrypt("")
        // The JSON is sent in its string form, so the listener receives text rather than a
        // JSONObject.
        AdManager.eventListener?.removeValue(eventName, position, extra.toString())
    }

}
