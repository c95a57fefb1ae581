package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class PositionedAdListener(private val position: Int) : AdEventListener {
    override fun onAdLoaded(slot: AdSlotInfo, provider: ProviderInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdFailed(slot: AdSlotInfo, provider: ProviderInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdClicked(slot: AdSlotInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdShown(slot: AdSlotInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdClosed(slot: AdSlotInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdError(slot: AdSlotInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }
}
