/*
 * Passes every ad callback on to AdManager.eventListener as a removeValue call with the position
 * given at construction and an empty string. All six callbacks have identical bodies, so loaded,
 * failed, clicked, shown, closed and error events are not told apart here. If eventListener is
 * null, the safe call makes each callback do nothing.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class PositionedAdListener(private val position: Int) : AdLoadListener {
    override fun onAdLoaded(slot: AdUnitInfo, provider: ProviderInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdFailed(slot: AdUnitInfo, provider: ProviderInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdClicked(slot: AdUnitInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdShown(slot: AdUnitInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdClosed(slot: AdUnitInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }

    override fun onAdError(slot: AdUnitInfo, extra: String) {
        AdManager.eventListener?.removeValue(StringFog.decrypt(""), position, "")
    }
}
