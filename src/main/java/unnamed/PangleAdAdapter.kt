/*
 * Connects the host's ad-loading contract to TTAdSdk for rewarded, interstitial (full-screen
 * video) and app-open ads; banner and generic show requests are answered with a failure. loadAd
 * initializes the SDK first, and its result is reported asynchronously. Each load method packs the
 * unit id, placement, format value and cache key into a Bundle, builds an AdSlot whose code id is
 * the cache key, and hands the request to an inner listener. That listener stores the loaded ad in
 * an outer field, which the matching show method reads later, so a show succeeds only after that
 * load callback has run. The listener also forwards show, click, close and reward events to the
 * host callbacks and reports revenue when an ad is shown.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.concurrent.atomic.AtomicBoolean

class PangleAdAdapter(owner: AdSdkInstance) : BaseAdModule(owner), RewardedAdLoader, InterstitialAdLoader, AppOpenAdLoader,
    BannerAdLoader {
    /**
     * Each format keeps its own native loader and ad object. The ad fields are written only by the
     * inner listeners' load callbacks, never by the load methods, and onDestroy nulls them.
     */
    private var fullScreenSlot: AdSlot? = null
    private var appOpenAd: TTAppOpenAd? = null
    private var appOpenAdNative: TTAdNative? = null
    private var rewardSlot: AdSlot? = null
    private var rewardListener: RewardVideoListener? = null
    private var fullScreenAdNative: TTAdNative? = null
    private var fullScreenListener: FullScreenVideoListener? = null
    private var rewardVideoAd: TTRewardVideoAd? = null
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var rewardAdNative: TTAdNative? = null

    private fun reportRevenue(unitName: String, price: String, label: String) {
        var amount = 0.0
        try {
            amount = price.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val report = ReportEntry()
        report.tag = unitName
        report.score = amount
        report.name = StringFog.decrypt("")
        report.value = StringFog.decrypt("")
        report.code = label
        report.type = StringFog.decrypt("")
        AnalyticsManager.getInstance().track(report)
    }

    /**
     * Initializes the SDK once and reports 1 for ready or 0 for not ready. If init has already
     * succeeded, it answers 1 at once without reading extras. A missing or empty app id answers 0
     * and skips init. Otherwise the answer comes later from the InitCallback, after the final
     * debug log here has already run.
     */
    override fun loadAd(config2: RouterHandler, activity: Activity?, listener: AdLoader.StartCallback) {
        val isInitialized = TTAdSdk.isInitSuccess()
        if (isInitialized) {
            listener.onResult(1)
            return
        }
        val params = config2.getExtras()
        val appId = params.getString(StringFog.decrypt("")) ?: ""
        if (appId.isEmpty()) {
            logDebug(StringFog.decrypt(""))
            listener.onResult(0)
            return
        }

        // Prefers the activity's application context, so the SDK gets a context that outlives the
        // activity. getContext() is used only when no activity is given.
        val context = if (activity != null) activity.applicationContext else getContext()
        val iconId: Int = getAppIcon(context)
        // The result of isInitialized() decides debug logging: true becomes 1 and false becomes 0
        // in the builder.
        val debug = isInitialized()

        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(appId)
                .appIcon(iconId)
                .debugLog(if (debug) 1 else 0)
                .supportMultiProcess(false)
                .coppa(0)
                .build(),
            object : TTAdSdk.InitCallback {
                override fun success() {
                    logDebug(StringFog.decrypt("") + sdkVersion)
                    listener.onResult(1)
                }

                override fun fail(code: Int, message: String) {
                    listener.onResult(0)
                    logDebug((StringFog.decrypt("") + code) + StringFog.decrypt("") + message + StringFog.decrypt("") + sdkVersion)
                }
            })

        logDebug(StringFog.decrypt("") + appId + "]")
    }

    /**
     * Read from the ad manager on every access. The init success and failure logs include it.
     */
    override val sdkVersion: String
        get() = TTAdSdk.getAdManager().sdkVersion

    /**
     * Ads in a container are not served by this adapter. Every call logs and reports CACHE_ERROR
     * through onAdDisplayFailed without touching the SDK.
     */
    override fun showAdInContainer(
        config2: CacheKeyProvider,
        activity: Activity,
        listener: AdEventListener,
        viewGroup: ViewGroup?
    ) {
        logDebug(StringFog.decrypt(""))
        listener.onAdDisplayFailed(AdError.CACHE_ERROR)
    }

    /**
     * Requires config2 to be an AdUnitData, or the cast throws ClassCastException. A null cache
     * key becomes "" and is still used as the slot's code id. Each call replaces the previous
     * native loader, slot and listener. fullScreenVideoAd keeps the earlier ad until the new load
     * callback overwrites it.
     */
    public override fun loadInterstitial(
        config2: CacheKeyProvider,
        activity: Activity,
        wl2: AdLifecycleCallbacks
    ) {
        val cacheKey = config2.getCacheKey() ?: ""
        val params = Bundle()
        params.putString(StringFog.decrypt(""), config2.getAdUnitId())
        params.putString(StringFog.decrypt(""), config2.getPlacement())
        params.putString(StringFog.decrypt(""), (config2 as AdUnitData).formatValue())
        params.putString(StringFog.decrypt(""), cacheKey)
        fullScreenAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        fullScreenSlot =
            AdSlot.Builder().setCodeId(cacheKey).build()
        // Building the listener already calls onAdRequested on the host callbacks, so the request
        // is signalled before the SDK load starts.
        fullScreenListener = FullScreenVideoListener(wl2, params)
        fullScreenListener!!.setErrorReported(false)

        fullScreenListener!!.logEvent((StringFog.decrypt("") + cacheKey) + StringFog.decrypt("") + activity)
        fullScreenAdNative?.loadFullScreenVideoAd(fullScreenSlot, fullScreenListener!!)
    }

    /**
     * Must follow a completed loadRewarded. rewardVideoAd is set only in
     * RewardVideoListener.onRewardVideoAdLoad. readRewardParams runs before the null check, so it
     * runs even when the show fails.
     */
    override fun showRewarded(
        config2: CacheKeyProvider,
        activity: Activity,
        wl2: RewardedAdCallbacks
    ) {
        val cacheKey = config2.getCacheKey() ?: ""
        val unitId = config2.getAdUnitId()

        logDebug("[" + (unitId ?: "") + StringFog.decrypt("") + cacheKey + StringFog.decrypt(""))

        this.readRewardParams(config2)

        // Display the ad, handle null resource
        val ad = rewardVideoAd
        if (ad != null) {
            ad.showRewardVideoAd(activity)
        } else {
            logDebug(StringFog.decrypt(""))
            // Reported as a display failure, not a load failure, because the caller asked to show.
            wl2.onAdDisplayFailed(AdError.CACHE_ERROR)
        }
    }

    /**
     * Builds the same four-entry bundle as the other load methods and applies the same AdUnitData
     * cast rule. Unlike those methods, the slot and listener are kept only in locals. 3000 is
     * passed as the SDK load timeout.
     */
    override fun loadAppOpen(
        config2: CacheKeyProvider,
        activity: Activity,
        wl2: AppOpenAdCallbacks
    ) {
        val cacheKey = config2.getCacheKey() ?: ""
        val params = Bundle()
        params.putString(StringFog.decrypt(""), config2.getAdUnitId())
        params.putString(StringFog.decrypt(""), config2.getPlacement())
        params.putString(StringFog.decrypt(""), (config2 as AdUnitData).formatValue())
        params.putString(StringFog.decrypt(""), cacheKey)
        this.appOpenAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val slot =
            AdSlot.Builder().setCodeId(cacheKey).build()
        val listener = AppOpenListener(wl2, params)

        listener.logEvent(StringFog.decrypt("") + activity)
        this.appOpenAdNative?.loadAppOpenAd(slot, listener, 3000)
    }

    /**
     * Shows only an ad already stored by FullScreenVideoListener.onFullScreenVideoAdLoad. A null
     * unit id is logged as "", and a missing ad reports CACHE_ERROR.
     */
    public override fun showInterstitial(
        config2: CacheKeyProvider,
        activity: Activity,
        wl2: AdLifecycleCallbacks
    ) {
        val cacheKey = config2.getCacheKey() ?: ""
        val unitId = config2.getAdUnitId() ?: ""
        logDebug(
            ("[" + unitId) + StringFog.decrypt("") + cacheKey + StringFog.decrypt("")
        )

        logDebug(StringFog.decrypt(""))
        val ad = fullScreenVideoAd
        if (ad != null) {
            ad.showFullScreenVideoAd(activity)
        } else {
            logDebug("[" + unitId + StringFog.decrypt(""))
            wl2.onAdDisplayFailed(AdError.CACHE_ERROR)
        }
    }

    /**
     * A Kotlin call to the void showAppOpenAd returns Unit, which is non-null. The elvis branch
     * therefore runs only when appOpenAd itself is null, and it reports onAdShowFailed.
     */
    public override fun showAppOpen(
        config2: CacheKeyProvider,
        activity: Activity,
        wl2: AppOpenAdCallbacks
    ) {
        val cacheKey = config2.getCacheKey() ?: ""
        val unitId = config2.getAdUnitId()

        logDebug("[" + (unitId ?: "") + StringFog.decrypt("") + cacheKey + StringFog.decrypt(""))
        logDebug(StringFog.decrypt(""))
        appOpenAd?.showAppOpenAd(activity) ?: wl2.onAdShowFailed(AdError.CACHE_ERROR)
    }

    /**
     * Reads four bundle values at construction, then adds a placement entry derived from adType.
     * adType must be present, or the !! throws NullPointerException. The enriched bundle is passed
     * to every later host callback.
     */
    inner class FullScreenVideoListener(wl2: AdLifecycleCallbacks, extras: Bundle) :
        TTAdNative.FullScreenVideoAdListener {
        private val extras: Bundle
        private val slotName: String?
        private val unitName: String?
        private val codeId: String?
        private val adType: String?
        private val wl: AdLifecycleCallbacks

        /**
         * Stops a load failure from reaching the host more than once for this listener. Display
         * failures are not limited by it.
         */
        private var errorReported: Boolean = false

        init {
            this.wl = wl2
            this.extras = extras
            this.slotName = extras.getString(StringFog.decrypt(""))
            this.unitName = extras.getString(StringFog.decrypt(""))
            this.codeId = extras.getString(StringFog.decrypt(""))
            this.adType = extras.getString(StringFog.decrypt(""))
            extras.putString(StringFog.decrypt(""), AdPlacementConfig.getPlacement(adType!!))
            wl2.onAdRequested(extras)
        }

        /**
         * Prefixes every message with unit, slot, label and type. A missing value prints as
         * "null".
         */
        fun logEvent(msg: String) {
            logDebug(
                ("[" + unitName + StringFog.decrypt("") + slotName + StringFog.decrypt("")
                        + LabelType.bannerLabel + StringFog.decrypt("") + adType + StringFog.decrypt("") + msg)
            )
        }

        fun setErrorReported(errorReported: Boolean) {
            this.errorReported = errorReported
        }

        /**
         * ErrorCodeMapper decides the kind of error. When the second value is 0, the first such
         * error reaches onAdLoadFailed with the SDK message, and later ones are only logged. When
         * it is 1, every occurrence reaches onAdDisplayFailed with the mapped text: a mapping of
         * ("x", 1) yields AdError(code, "x"). Any other value is only logged.
         */
        override fun onError(code: Int, msg: String) {
            logEvent(StringFog.decrypt("") + msg)

            val errorInfo: Pair<String, Int> = ErrorCodeMapper.toErrorInfo(code)
            when (errorInfo.second) {
                0 -> if (!errorReported) {
                    val error: AdError = AdError(code, msg)
                    logEvent(StringFog.decrypt("") + error)
                    wl.onAdLoadFailed(error)
                    errorReported = true
                }

                1 -> {
                    logEvent(StringFog.decrypt("") + errorInfo.first)
                    val error: AdError = AdError(code, errorInfo.first)
                    wl.onAdDisplayFailed(error)
                }
            }
        }

        /**
         * Stores the ad but does not tell the host. The host learns of the load only in
         * onFullScreenVideoCached. The parameter may be null, and then the outer field becomes
         * null.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            fullScreenVideoAd = ad
            logEvent(StringFog.decrypt("") + fullScreenVideoAd)
        }

        /**
         * Reports loaded first and attaches the interaction listener afterwards. If the stored ad
         * is null, onAdLoaded still fires, but no show events will follow.
         */
        override fun onFullScreenVideoCached() {
            logEvent(StringFog.decrypt("") + fullScreenVideoAd)

            wl.onAdLoaded(extras)
            val ad = fullScreenVideoAd
            if (ad != null) {
                ad.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    // A single show produces both the host's displayed event and one revenue
                    // report, with codeId as the price.
                    override fun onAdShow() {
                        logEvent(StringFog.decrypt("") + fullScreenVideoAd + StringFog.decrypt("") + wl)
                        wl.onAdDisplayed(extras)
                        reportRevenue(slotName ?: "", codeId ?: "", LabelType.bannerLabel.label)
                    }

                    override fun onAdVideoBarClick() {
                        logEvent(StringFog.decrypt("") + fullScreenVideoAd)
                        wl.onAdClicked()
                    }

                    override fun onAdClose() {
                        logEvent(StringFog.decrypt("") + fullScreenVideoAd)
                        wl.onAdDismissed()
                    }

                    // Completion and skip are only logged. Closing is the only event that
                    // dismisses.
                    override fun onVideoComplete() {
                        logEvent(StringFog.decrypt("") + fullScreenVideoAd)
                    }

                    override fun onSkippedVideo() {
                        logEvent(StringFog.decrypt("") + fullScreenVideoAd)
                    }
                })
            }
        }
    }

    /**
     * Same construction rules as FullScreenVideoListener: adType is required, a placement entry is
     * added, and onRestoreInstanceState marks the request. There is no reset setter, because each
     * load builds a new instance.
     */
    inner class AppOpenListener(wl2: AppOpenAdCallbacks, extras: Bundle) :
        TTAdNative.AppOpenAdListener {
        private val extras: Bundle

        private val slotName: String?
        private val unitName: String?
        private val codeId: String?
        private val adType: String?
        private val wl: AppOpenAdCallbacks
        /**
         * Guards onError so at most one load failure is reported per request.
         */
        private var errorReported: Boolean = false

        init {
            this.wl = wl2
            this.extras = extras
            this.slotName = extras.getString(StringFog.decrypt(""))
            this.unitName = extras.getString(StringFog.decrypt(""))
            this.codeId = extras.getString(StringFog.decrypt(""))

            this.adType = extras.getString(StringFog.decrypt(""))

            extras.putString(StringFog.decrypt(""), AdPlacementConfig.getPlacement(this.adType!!))
            wl2.onRestoreInstanceState(extras)
        }

        fun logEvent(msg: String) {
            logDebug(
                ("[" + unitName + StringFog.decrypt("") + slotName + StringFog.decrypt("")
                        + LabelType.rewardLabel + StringFog.decrypt("") + adType + StringFog.decrypt("") + msg)
            )
        }

        /**
         * App-open ads have no separate cached stage. onCreate2 signals loaded as soon as the ad
         * arrives, before the interaction listener is attached.
         */
        override fun onAppOpenAdLoaded(ad: TTAppOpenAd) {
            appOpenAd = ad
            logEvent(StringFog.decrypt("") + ad)
            wl.onCreate2(extras)
            val loadedAd = appOpenAd
            if (loadedAd != null) {
                loadedAd.setOpenAdInteractionListener(object : TTAppOpenAd.AppOpenAdInteractionListener {
                    // Both the skip callback and the countdown reaching zero end the ad, so both
                    // route through this helper to onAdDismissed.
                    private fun onDismiss() {
                        wl.onAdDismissed()
                    }

                    // Sends the displayed signal through onSaveInstanceState, then reports revenue
                    // under the reward label.
                    override fun onAdShow() {
                        logEvent(StringFog.decrypt("") + ad)
                        wl.onSaveInstanceState(extras)
                        reportRevenue(slotName ?: "", codeId ?: "", LabelType.rewardLabel.label)
                    }

                    override fun onAdSkip() {
                        logEvent(StringFog.decrypt("") + ad)
                        onDismiss()
                    }

                    override fun onAdClicked() {
                        logEvent(StringFog.decrypt("") + ad)
                        wl.onAdClicked()
                    }

                    override fun onAdCountdownToZero() {
                        logEvent(StringFog.decrypt(""))
                        onDismiss()
                    }
                })
            }
        }

        /**
         * No error mapping is used here. Every first error counts as a load failure, and later
         * errors are dropped silently.
         */
        override fun onError(code: Int, msg: String) {
            if (!errorReported) {
                val error: AdError = AdError(code, msg)
                logEvent(StringFog.decrypt("") + error)
                wl.onAdLoadFailed(error)
                errorReported = true
            }
        }
    }

    /**
     * The two atomic flags make dismiss and reward reach the host at most once per listener, even
     * if the SDK repeats those callbacks. The init block resets both flags after notifying the
     * host through onRestoreState3.
     */
    inner class RewardVideoListener(wl2: RewardedAdCallbacks, extras: Bundle) :
        TTAdNative.RewardVideoAdListener {
        private val extras: Bundle
        private val wl: RewardedAdCallbacks
        private val slotName: String?
        private val unitName: String?
        private val codeId: String?
        private val adType: String?
        val closedFlag = AtomicBoolean(false)
        val rewardedFlag = AtomicBoolean(false)

        /**
         * Reset to false by loadRewarded right after construction. It limits load-failure reports
         * to one per request.
         */
        private var errorReported: Boolean = false

        init {
            this.wl = wl2
            this.extras = extras
            this.slotName = extras.getString(StringFog.decrypt(""))
            this.unitName = extras.getString(StringFog.decrypt(""))
            this.codeId = extras.getString(StringFog.decrypt(""))
            this.adType = extras.getString(StringFog.decrypt(""))

            extras.putString(StringFog.decrypt(""), AdPlacementConfig.getPlacement(adType!!))
            wl2.onRestoreState3(extras)

            closedFlag.set(false)
            rewardedFlag.set(false)
        }

        fun logEvent(msg: String) {
            logDebug(
                ("[" + unitName + StringFog.decrypt("") + slotName + StringFog.decrypt("")
                        + LabelType.interstitialLabel + StringFog.decrypt("") + adType + StringFog.decrypt("") + msg)
            )
        }

        fun setErrorReported(errorReported: Boolean) {
            this.errorReported = errorReported
        }

        /**
         * Follows the same mapping as the full-screen listener: a load failure is reported once
         * for 0, a display failure is reported every time for 1, and anything else is only logged.
         */
        override fun onError(code: Int, msg: String) {
            val errorInfo: Pair<String, Int> = ErrorCodeMapper.toErrorInfo(code)
            logEvent((StringFog.decrypt("") + msg))

            when (errorInfo.second) {
                0 -> if (!errorReported) {
                    val error: AdError = AdError(code, msg)
                    logEvent(StringFog.decrypt("") + error)
                    wl.onAdLoadFailed(error)
                    errorReported = true
                }

                1 -> {
                    logEvent(StringFog.decrypt("") + errorInfo.first)
                    val error: AdError = AdError(code, errorInfo.first)
                    wl.onAdDisplayFailed(error)
                }

                else -> logEvent(StringFog.decrypt(""))
            }
        }

        /**
         * Stores the ad and attaches the interaction listener before calling onAdLoaded. A host
         * that shows the ad from inside onAdLoaded therefore already has its events wired.
         */
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            rewardVideoAd = ad
            logEvent((StringFog.decrypt("") + codeId) + " " + ad)
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    logEvent((StringFog.decrypt("") + codeId) + " " + rewardVideoAd)
                    wl.onAdDisplayed(extras)
                    reportRevenue(slotName ?: "", codeId ?: "", LabelType.interstitialLabel.label)
                }

                override fun onAdVideoBarClick() {
                    logEvent(StringFog.decrypt("") + rewardVideoAd)
                    wl.onAdClicked()
                }

                // The compareAndSet lets only the first close for this listener through. A
                // repeated close is logged but not forwarded.
                override fun onAdClose() {
                    logEvent(StringFog.decrypt("") + rewardVideoAd)
                    // fire onClosed only once
                    if (closedFlag.compareAndSet(false, true)) {
                        wl.onAdDismissed()
                    }
                }

                override fun onVideoComplete() {
                    logEvent(StringFog.decrypt("") + rewardVideoAd)
                }

                // Playback errors reach the host as a display failure with code 0. Dismiss and
                // reward state are left untouched.
                override fun onVideoError() {
                    logEvent(StringFog.decrypt(""))
                    wl.onAdDisplayFailed(AdError(0, StringFog.decrypt("")))
                }

                // The reward object is built and logged on every callback, but only a verified
                // reward is granted, and only the first one. Two verified callbacks give one
                // onRewardEarned. A false result followed by a true one grants on the true call.
                // errorCode and errorMsg are not used.
                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String,
                    errorCode: Int,
                    errorMsg: String
                ) {
                    val reward: Marker =
                        LabeledAmount(rewardAmount, rewardName)
                    logEvent(StringFog.decrypt("") + reward + " " + rewardVideoAd)
                    // grant a verified reward only once
                    if (rewardVerify && rewardedFlag.compareAndSet(false, true)) {
                        wl.onRewardEarned(reward)
                    }
                }

                override fun onSkippedVideo() {
                    logEvent(StringFog.decrypt("") + rewardVideoAd)
                }
            })

            wl.onAdLoaded(extras)
        }

        /**
         * Only logged, because the host was already told of the load in onRewardVideoAdLoad.
         */
        override fun onRewardVideoCached() {
            logEvent(StringFog.decrypt("") + rewardVideoAd)
        }
    }

    /**
     * Drops the native loaders and loaded ads, so later show calls report CACHE_ERROR until a new
     * load completes. Slots and listeners stay referenced.
     */
    override fun onDestroy() {
        fullScreenAdNative = null
        rewardAdNative = null
        rewardVideoAd = null
        fullScreenVideoAd = null
        appOpenAdNative = null
        appOpenAd = null
    }

    /**
     * Generic show requests are not supported. They are answered with a load failure carrying
     * CACHE_ERROR.
     */
    override fun showAd(config2: CacheKeyProvider, activity: Activity, listener: AdEventListener) {
        logDebug(StringFog.decrypt(""))
        listener.onAdLoadFailed(AdError.CACHE_ERROR)
    }

    /**
     * Requires config2 to be an AdUnitData, as the other load methods do. The listener is kept in
     * a field, and its error flag is cleared before loadRewardVideoAd runs, so the first failure
     * of this request is reported.
     */
    override fun loadRewarded(
        config2: CacheKeyProvider,
        activity: Activity,
        wl2: RewardedAdCallbacks
    ) {
        val cacheKey = config2.getCacheKey() ?: ""
        val params = Bundle()
        params.putString(StringFog.decrypt(""), config2.getAdUnitId())
        params.putString(StringFog.decrypt(""), config2.getPlacement())
        params.putString(StringFog.decrypt(""), (config2 as AdUnitData).formatValue())
        params.putString(StringFog.decrypt(""), cacheKey)

        rewardAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        rewardSlot =
            AdSlot.Builder().setCodeId(cacheKey).build()

        rewardListener = RewardVideoListener(wl2, params)

        rewardListener!!.setErrorReported(false)
        rewardListener!!.logEvent((StringFog.decrypt("") + activity))
        rewardAdNative?.loadRewardVideoAd(rewardSlot, rewardListener!!)
    }
}
