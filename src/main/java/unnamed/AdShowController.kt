package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd

/**
 * One waterfall entry: a network adapter with the unit it loads. It starts the adapter's SDK, loads and shows
 * the unit through the adapter's entry point for the request's format, and turns the adapter's callbacks (one
 * interface per format, sharing the event names onAdRequested, onAdLoaded, onAdLoadFailed, onAdDisplayed,
 * onAdDisplayFailed, onAdClicked and onAdDismissed where they can) into [AdUnitCallbacks] (onAdImpression = loaded,
 * onAdExpired = displayed, onAdShown = clicked, onAdRevenuePaid = reward).
 * Format labels: default = banner, banner = interstitial, interstitial = rewarded, reward = app-open, splash = native.
 */
class AdShowController(
    private val request: AdRequest2,
    val adConfig: AdSlotData,
    private val adapter: BaseAdModule
) : AppOpenAdCallbacks, LifecycleCallbacks, RewardedAdCallbacks, AdLifecycleCallbacks, AdEventListener {

    var lastErrorCode = -1
        private set
    private var callback: AdUnitCallbacks? = null
    private val key: String get() = adConfig.imageUrl
    private val unit: AdUnitData get() = adConfig.getSession()

    /** Starts the adapter's SDK for this unit; answers 1 when it is ready, else 0. */
    fun requestAd(key: String, activity: Activity, cb: AdRequestCallback) {
        adapter.loadAd(unit, activity, object : AdLoader.StartCallback {
            override fun onResult(code: Int) {
                lastErrorCode = code
                cb.onEvent(code)
            }
        })
    }

    fun loadAd(uuid: String, activity: Activity, cb: AdUnitCallbacks) {
        callback = cb
        val format = request.getAdFormat()
        when {
            format == LabelType.defaultLabel && adapter is BannerAdLoader -> adapter.showAd(unit, activity, this)
            format == LabelType.bannerLabel && adapter is InterstitialAdLoader -> adapter.loadInterstitial(unit, activity, this)
            format == LabelType.interstitialLabel && adapter is RewardedAdLoader -> adapter.loadRewarded(unit, activity, this)
            format == LabelType.rewardLabel && adapter is AppOpenAdLoader -> adapter.loadAppOpen(unit, activity, this)
            format == LabelType.splashLabel && adapter is NativeAdLoader -> adapter.showNativeAd(unit, activity, this)
            else -> cb.onAdFailedToLoad(key, request, AdError.INVALID_PARAM_ERROR)
        }
    }

    /** Loads a native ad into [container] with the layout [layoutId]; other formats load as usual. */
    fun loadAdInContainer(uuid: String, activity: Activity, container: ViewGroup?, layoutId: Int, cb: AdUnitCallbacks) {
        callback = cb
        if (request.getAdFormat() == LabelType.splashLabel && adapter is NativeAdLoader) {
            adapter.loadNativeAd(unit, activity, container, layoutId, this)
        } else {
            loadAd(uuid, activity, cb)
        }
    }

    fun showAd(activity: Activity, cb: AdUnitCallbacks, container: ViewGroup?) {
        callback = cb
        val format = request.getAdFormat()
        when {
            format == LabelType.defaultLabel && adapter is BannerAdLoader -> adapter.showAdInContainer(unit, activity, this, container)
            format == LabelType.bannerLabel && adapter is InterstitialAdLoader -> adapter.showInterstitial(unit, activity, this)
            format == LabelType.interstitialLabel && adapter is RewardedAdLoader -> adapter.showRewarded(unit, activity, this)
            format == LabelType.rewardLabel && adapter is AppOpenAdLoader -> adapter.showAppOpen(unit, activity, this)
            format == LabelType.splashLabel && adapter is NativeAdLoader -> adapter.showNativeAd(unit, activity, this)
            else -> cb.onAdFailedToShow(key, request, AdError.INVALID_PARAM_ERROR)
        }
    }

    fun destroy() {
        adapter.onDestroy()
    }

    private fun requested() { callback?.onAdRequested(key, request) }
    private fun loaded() {
        CacheManager.addEntry(key, request, this)
        callback?.onAdImpression(key, request)
    }
    private fun loadFailed(error: ProviderInfo?) { callback?.onAdFailedToLoad(key, request, error ?: AdError.AD_LOAD_ERROR) }
    private fun displayed() { callback?.onAdExpired(key, request) }
    private fun showFailed(error: ProviderInfo?) { callback?.onAdFailedToShow(key, request, error ?: AdError.PLAY_ERROR) }
    private fun clicked() { callback?.onAdShown(key, request) }
    private fun closed() { callback?.onAdClosed(key, request) }

    // Events the formats' callback interfaces share by name (AdEventListener, LifecycleCallbacks, AdLifecycleCallbacks,
    // RewardedAdCallbacks, AppOpenAdCallbacks); each interface declares those of them it reports
    override fun onAdRequested(extras: Bundle) = requested()
    override fun onAdLoaded(extras: Bundle) = loaded()
    override fun onAdLoadFailed(error: AdError) = loadFailed(error)
    override fun onAdDisplayed(extras: Bundle) = displayed()
    override fun onAdDisplayFailed(error: AdError) = showFailed(error)
    override fun onAdClicked() = clicked()
    override fun onAdDismissed() = closed()

    // Banner only (AdEventListener)
    override fun onAdViewCreated(adView: View, extras: Bundle) = loaded()
    override fun onAdCollapsed(ad: MaxAd) {}
    override fun onAdExpanded(ad: MaxAd) {}

    // Rewarded only (RewardedAdCallbacks)
    override fun onRestoreState3(savedInstanceState: Bundle) = requested()
    override fun onRewardEarned(reward: Marker) { callback?.onAdRevenuePaid(key, request, reward) }
    override fun onVideoCompleted() {}
    override fun onResume2() {}

    // App-open only (AppOpenAdCallbacks)
    override fun onRestoreInstanceState(savedInstanceState: Bundle) = requested()
    override fun onCreate2(savedInstanceState: Bundle?) = loaded()
    override fun onSaveInstanceState(outState: Bundle) = displayed()
    override fun onAdShowFailed(error: AdError?) = showFailed(error)
}
