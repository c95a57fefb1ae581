/*
 * Sends each native-ad callback it gets to AdManager's shared event listener, tagged with the
 * position this instance was built with. All six callbacks do the same thing: read
 * AdManager.eventListener, and if it is set, call removeValue with a decrypted key, the position
 * and a fixed string. Only the position is stored, so callbacks may arrive in any order.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class PositionedListener(private val position: Int) : NativeAdListener {
    override fun onAdLoaded(
        adSlotInfo: AdUnitInfo,
        adReportInfo: ProviderInfo,
        providerName: String
    ) {
        // Copying to a local lets the null check cover the call even if AdManager.eventListener
        // changes in between.
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    /**
     * Failure reports the same arguments as success, so the listener cannot tell the two apart
     * from this call.
     */
    override fun onAdFailed(
        adSlotInfo: AdUnitInfo,
        adReportInfo: ProviderInfo,
        providerName: String
    ) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdClicked(adSlotInfo: AdUnitInfo, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdShown(adSlotInfo: AdUnitInfo, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    override fun onAdClosed(adSlotInfo: AdUnitInfo, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }

    /**
     * When no listener is set, every callback here does nothing.
     */
    override fun onAdError(adSlotInfo: AdUnitInfo, providerName: String) {
        val eventListener = AdManager.eventListener
        if (eventListener != null) {
            eventListener.removeValue(StringFog.decrypt(""), position, "")
        }
    }
}
