package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class PositionedListener(private val position: Int) : NativeAdListener {
    override fun onAdLoaded(
        adSlotInfo: AdInfo2,
        adReportInfo: ProviderInfo,
        providerName: String
    ) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdFailed(
        adSlotInfo: AdInfo2,
        adReportInfo: ProviderInfo,
        providerName: String
    ) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdClicked(adSlotInfo: AdInfo2, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdShown(adSlotInfo: AdInfo2, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdClosed(adSlotInfo: AdInfo2, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdError(adSlotInfo: AdInfo2, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }
}
