package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class PositionedListener(private val position: Int) : NativeAdListener {
    override fun onAdLoaded(
        adSlotInfo: AdSlotInfo,
        adReportInfo: ProviderInfo,
        providerName: String
    ) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdFailed(
        adSlotInfo: AdSlotInfo,
        adReportInfo: ProviderInfo,
        providerName: String
    ) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdClicked(adSlotInfo: AdSlotInfo, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdShown(adSlotInfo: AdSlotInfo, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdClosed(adSlotInfo: AdSlotInfo, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdError(adSlotInfo: AdSlotInfo, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }
}
