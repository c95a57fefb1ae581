package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class PositionedAdListener(private val position: Int) : AdLoadListener {
    override fun onAdLoaded(slot: AdInfo2, provider: ProviderInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdFailed(slot: AdInfo2, provider: ProviderInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdClicked(slot: AdInfo2, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdShown(slot: AdInfo2, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdClosed(slot: AdInfo2, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdError(slot: AdInfo2, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }
}
