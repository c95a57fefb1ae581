/*
 * Adapts the MBridge SDK to the app's ad module. It initialises the SDK once and then loads and
 * shows rewarded, interstitial and app-open (splash) ads, while container and plain shows always
 * fail. Each load builds a Bundle of ad unit id, placement, format and cache key. It wraps the app
 * callbacks in a listener that logs and forwards, and it keeps the SDK handler in a field for the
 * matching show to read. A show therefore works only after a load of the same kind on this
 * adapter, and a later load replaces the handler. Impressions are tracked through trackRevenue,
 * and onDestroy drops every handler.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.MBConfiguration
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.out.SDKInitStatusListener

class MintegralAdapter(owner: AdSdkInstance) : BaseAdModule(owner), RewardedAdLoader, InterstitialAdLoader,
    BannerAdLoader, AppOpenAdLoader {

    /**
     * The code given to every AdError built from an SDK failure message.
     */
    private val errorCode: Int = -1
    private var rewardVideoHandler: MBRewardVideoHandler? = null
    private var interstitialHandler: MBNewInterstitialHandler? = null
    private val appIdKey: String = StringFog.decrypt("")
    private val appKeyName: String = StringFog.decrypt("")
    /**
     * Set only by the init listener through setInitialized or by the missing-key path. loadAd
     * skips initialisation while it is true.
     */
    private var initialized: Boolean = false
    private val placementKey: String = StringFog.decrypt("")
    private var splashHandler: MBSplashHandler? = null
    private var adContainer: ViewGroup? = null

    /**
     * Reads the SDK placement id from the provider's extras. It is null when the key is absent,
     * and that null goes to the SDK handlers unchanged.
     */
    private fun getPlacementId(provider: CacheKeyProvider): String? {
        return provider.getExtras().getString(placementKey)
    }

    /**
     * Reports 1 for ready and 0 for failure through callback.onResult. An adapter that is already
     * initialised answers 1 at once without calling the SDK.
     */
    override fun loadAd(router: RouterHandler, activity: Activity?, callback: AdLoader.StartCallback) {
        if (initialized) {
            callback.onResult(1)
            return
        }
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        // Falls back to the module's own context when there is no Activity.
        val appContext: Context = if (activity != null) activity.applicationContext else getContext()
        val bundle = router.getExtras()
        val appId = bundle.getString(appIdKey) ?: ""
        val appKey = bundle.getString(appKeyName) ?: ""
        // Both the app id and the app key are required. A missing value is read as an empty string
        // and fails here, before any SDK call.
        if (appId.isEmpty() || appKey.isEmpty()) {
            logDebug(StringFog.decrypt(""))
            initialized = false
            callback.onResult(0)
            return
        }
        val mBConfigurationMap = mBridgeSDK.getMBConfigurationMap(appId, appKey)
        logDebug(StringFog.decrypt("") + appId + "]")
        val initListener = object : SDKInitStatusListener {
            override fun onInitFail(message: String?) {
                setInitialized(false)
                callback.onResult(0)
                logDebug(StringFog.decrypt("") + message)
            }

            override fun onInitSuccess() {
                setInitialized(true)
                callback.onResult(1)
                logDebug(StringFog.decrypt(""))
            }
        }
        // The cast throws ClassCastException when appContext is not an Application.
        mBridgeSDK.init(mBConfigurationMap, appContext as Application, initListener)
    }

    override val sdkVersion: String
        get() = MBConfiguration.SDK_VERSION

    /**
     * Showing in a container is not offered: it always reports CACHE_ERROR as a display failure.
     */
    @RequiresApi(18)
    override fun showAdInContainer(
        provider: CacheKeyProvider,
        activity: Activity,
        listener: AdEventListener,
        group: ViewGroup?
    ) {
        logDebug(StringFog.decrypt(""))
        listener.onAdDisplayFailed(AdError.CACHE_ERROR)
    }

    /**
     * A plain show always reports CACHE_ERROR, and it does so through onAdLoadFailed rather than
     * onAdDisplayFailed.
     */
    @RequiresApi(18)
    override fun showAd(provider: CacheKeyProvider, activity: Activity, listener: AdEventListener) {
        logDebug(StringFog.decrypt(""))
        listener.onAdLoadFailed(AdError.CACHE_ERROR)
    }

    override fun showRewarded(
        provider: CacheKeyProvider,
        activity: Activity,
        callbacks: RewardedAdCallbacks
    ) {
        // A null cache key or ad unit id becomes an empty string, and both are used only in the
        // log line.
        val cacheKey = provider.getCacheKey() ?: ""
        val adUnitId = provider.getAdUnitId() ?: ""
        logDebug("[" + adUnitId + StringFog.decrypt("") + cacheKey + StringFog.decrypt(""))
        readRewardParams(provider)
        val handler = rewardVideoHandler
        // A missing handler fails the show with CACHE_ERROR, and so does one the SDK does not
        // report as ready. The handler is missing when nothing was loaded or after onDestroy. show
        // runs only on a ready handler.
        if (handler == null || !handler.isReady()) {
            logDebug(StringFog.decrypt(""))
            callbacks.onAdDisplayFailed(AdError.CACHE_ERROR)
            return
        }
        logDebug("[" + adUnitId + StringFog.decrypt(""))
        handler.show()
    }

    override fun loadAppOpen(provider: CacheKeyProvider, activity: Activity, callbacks: AppOpenAdCallbacks) {
        val cacheKey = provider.getCacheKey() ?: ""
        // The four entries form the bundle that the listener reads back in its constructor and
        // passes to later callbacks. The cast requires the provider to be AdUnitData and throws
        // ClassCastException otherwise.
        val bundle = Bundle().apply {
            putString(StringFog.decrypt(""), provider.getAdUnitId())
            putString(StringFog.decrypt(""), provider.getPlacement())
            putString(StringFog.decrypt(""), (provider as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), cacheKey)
        }
        val listener = SplashListener(callbacks, bundle)
        val handler = MBSplashHandler(getPlacementId(provider), cacheKey, true, 5)
        // Stored before preLoad, so showAppOpen and the listener's removeSplashView find this
        // handler. A second app-open load replaces it.
        splashHandler = handler
        handler.setSupportZoomOut(false)
        logDebug(StringFog.decrypt("") + getPlacementId(provider) + StringFog.decrypt("") + cacheKey)
        listener.logEvent(StringFog.decrypt("") + activity)
        // The load listener is set before preLoad, so no load result is missed. The show listener
        // is attached only in onLoadSuccessed.
        handler.setSplashLoadListener(listener)
        handler.preLoad()
    }

    override fun loadRewarded(provider: CacheKeyProvider, activity: Activity, callbacks: RewardedAdCallbacks) {
        val cacheKey = provider.getCacheKey() ?: ""
        val bundle = Bundle().apply {
            putString(StringFog.decrypt(""), provider.getAdUnitId())
            putString(StringFog.decrypt(""), provider.getPlacement())
            putString(StringFog.decrypt(""), (provider as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), cacheKey)
        }
        // Building the listener already reports the request to the callbacks, before the SDK load
        // starts.
        val listener = RewardListener(callbacks, bundle)
        listener.logEvent(StringFog.decrypt("") + activity)
        logDebug(StringFog.decrypt("") + getPlacementId(provider) + StringFog.decrypt("") + cacheKey)
        // Built with the application context. The interstitial handler, in contrast, takes the
        // Activity itself.
        val handler = MBRewardVideoHandler(activity.applicationContext, getPlacementId(provider), cacheKey)
        rewardVideoHandler = handler
        handler.setRewardVideoListener(listener)
        // The handler was just stored on this thread, so the non-null assertion holds here.
        rewardVideoHandler!!.load()
    }

    override fun loadInterstitial(provider: CacheKeyProvider, activity: Activity, callbacks: AdLifecycleCallbacks) {
        val cacheKey = provider.getCacheKey() ?: ""
        val bundle = Bundle().apply {
            putString(StringFog.decrypt(""), provider.getAdUnitId())
            putString(StringFog.decrypt(""), provider.getPlacement())
            putString(StringFog.decrypt(""), (provider as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), cacheKey)
        }
        val listener = InterstitialListener(callbacks, bundle)
        listener.setClosed(false)
        listener.logEvent(StringFog.decrypt("") + cacheKey + StringFog.decrypt("") + activity)
        logDebug(StringFog.decrypt("") + getPlacementId(provider) + StringFog.decrypt("") + cacheKey)
        val handler = MBNewInterstitialHandler(activity, getPlacementId(provider), cacheKey)
        interstitialHandler = handler
        handler.setInterstitialVideoListener(listener)
        // Loads through the field just assigned. The listener then reports onAdLoaded only after
        // the resources have finished loading.
        interstitialHandler?.load()
    }

    override fun showInterstitial(provider: CacheKeyProvider, activity: Activity, callbacks: AdLifecycleCallbacks) {
        val cacheKey = provider.getCacheKey() ?: ""
        val adUnitId = provider.getAdUnitId() ?: ""
        logDebug("[" + adUnitId + StringFog.decrypt("") + cacheKey + StringFog.decrypt(""))
        val handler = interstitialHandler
        // Same gate as for rewarded ads: no handler or not ready means CACHE_ERROR and no show.
        if (handler == null || !handler.isReady()) {
            logDebug("[" + adUnitId + StringFog.decrypt(""))
            callbacks.onAdDisplayFailed(AdError.CACHE_ERROR)
            return
        }
        handler.show()
    }

    override fun showAppOpen(provider: CacheKeyProvider, activity: Activity, callbacks: AppOpenAdCallbacks) {
        val cacheKey = provider.getCacheKey() ?: ""
        val adUnitId = provider.getAdUnitId() ?: ""
        logDebug("[" + adUnitId + StringFog.decrypt("") + cacheKey + StringFog.decrypt(""))
        logDebug(StringFog.decrypt(""))
        val handler = splashHandler
        // Reports through onAdShowFailed, the app-open callback, rather than a display failure.
        if (handler == null || !handler.isReady()) {
            logDebug("[" + adUnitId + StringFog.decrypt(""))
            callbacks.onAdShowFailed(AdError.CACHE_ERROR)
            return
        }
        // A full-size FrameLayout is added over the window's decor view for the splash to draw
        // into. removeSplashView takes it off again after a dismiss or a failed show.
        adContainer = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // If the decor view is null, addView is skipped, but the handler still receives the
        // container.
        val decorView = activity.window.decorView as ViewGroup?
        decorView?.addView(adContainer)
        handler.show(adContainer!!)
    }

    /**
     * The rewarded and interstitial handlers are simply dropped. Only the splash handler gets its
     * own onDestroy call.
     */
    override fun onDestroy() {
        rewardVideoHandler = null
        interstitialHandler = null
        splashHandler?.onDestroy()
        splashHandler = null
    }

    /**
     * Parses amount as a double. For example, "0.25" tracks 0.25, while "abc" prints a stack trace
     * and tracks 0.0. Every call sends one ReportEntry with the unit name as tag and the label as
     * code.
     */
    private fun trackRevenue(unitName: String, amount: String, label: String) {
        var score = 0.0
        try {
            score = amount.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AnalyticsManager.getInstance().track(
            ReportEntry().apply {
                this.name = StringFog.decrypt("")
                this.value = StringFog.decrypt("")
                this.type = StringFog.decrypt("")
                this.tag = unitName
                this.score = score
                this.code = label
            }
        )
    }

    /**
     * Called by the init listener on success or failure, so the next loadAd either returns early
     * or tries initialisation again.
     */
    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }


    /**
     * Relays the SDK's interstitial callbacks to AdLifecycleCallbacks, passing the load bundle,
     * and logs each of them.
     */
    inner class InterstitialListener(private val callback: AdLifecycleCallbacks, private val extras: Bundle) :
        NewInterstitialListener {
        private var placementId: String? = extras.getString(StringFog.decrypt(""))
        private var adUnitId: String? = extras.getString(StringFog.decrypt(""))
        private var adId: String? = extras.getString(StringFog.decrypt(""))
        private var sessionId: String? = extras.getString(StringFog.decrypt(""))
        private var closed = false

        /**
         * sessionId!! throws when that extra is missing. The placement from AdPlacementConfig is
         * added to extras before onAdRequested, so every later callback sees it.
         */
        init {
            extras.putString(StringFog.decrypt(""), AdPlacementConfig.getPlacement(sessionId!!))
            callback.onAdRequested(extras)
        }

        fun logEvent(event: String) {
            logDebug("[" +
                this.adUnitId + StringFog.decrypt("") + this.placementId + StringFog.decrypt("") +
                        LabelType.bannerLabel + StringFog.decrypt("") +
                    this.adId + StringFog.decrypt("") + event
                    )
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            // A loaded campaign is only logged. The app hears onAdLoaded once the resources have
            // loaded.
            logEvent(StringFog.decrypt(""))
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(""))
            callback.onAdLoaded(extras)
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, message: String) {
            logEvent(StringFog.decrypt("") + message)
            callback.onAdLoadFailed(
                AdError(
                    errorCode,
                    message
                )
            )
        }

        override fun onShowFail(ids: MBridgeIds?, message: String) {
            logEvent(StringFog.decrypt(""))
            callback.onAdDisplayFailed(
                AdError(
                    errorCode,
                    message
                )
            )
        }

        override fun onAdShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(""))
            callback.onAdDisplayed(extras)
            // One revenue event per onAdShow, tracked after onAdDisplayed with the banner label.
            trackRevenue(
                placementId ?: "",
                adId ?: "",
                LabelType.bannerLabel.label
            )
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            logEvent(StringFog.decrypt(""))
            // A plain close dismisses the ad. The close with reward info below only logs.
            callback.onAdDismissed()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(""))
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(""))
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(""))
            callback.onAdClicked()
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            logEvent(StringFog.decrypt(""))
        }

        fun setClosed(closed: Boolean) {
            this.closed = closed
        }
    }

    /**
     * Relays the SDK's rewarded-video callbacks to RewardedAdCallbacks, passing the load bundle,
     * and grants the reward on a complete view.
     */
    inner class RewardListener(private val callback: RewardedAdCallbacks, private val extras: Bundle) :
        RewardVideoListener {
        private var placementId: String? = extras.getString(StringFog.decrypt(""))
        private var adUnitId: String? = extras.getString(StringFog.decrypt(""))
        private var adId: String? = extras.getString(StringFog.decrypt(""))
        private var sessionId: String? = extras.getString(StringFog.decrypt(""))

        /**
         * Adds the placement to extras and reports the request through onRestoreState3.
         * sessionId!! throws when that extra is missing.
         */
        init {
            extras.putString(StringFog.decrypt(""), AdPlacementConfig.getPlacement(sessionId!!))
            callback.onRestoreState3(extras)
        }

        fun logEvent(event: String) {
            logDebug("[" +
                this.adUnitId + StringFog.decrypt("") + this.placementId + StringFog.decrypt("") +
                        LabelType.interstitialLabel + StringFog.decrypt("")
                    + this.sessionId + StringFog.decrypt("") + event)
        }

        override fun onLoadSuccess(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(""))
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(""))
            // The app hears the load only when the video itself has loaded. onLoadSuccess above
            // only logs.
            callback.onAdLoaded(extras)
        }

        override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
            logEvent(StringFog.decrypt("") + message)
            callback.onAdLoadFailed(
                AdError(
                    errorCode,
                    message
                )
            )
        }

        override fun onAdShow(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(""))
            callback.onAdDisplayed(extras)
            // Tracked with the interstitial label, once per onAdShow.
            trackRevenue(
                placementId ?: "",
                adId ?: "",
                LabelType.interstitialLabel.label
            )
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo) {
            logEvent(StringFog.decrypt(""))
            // The reward is granted only for a complete view, with amount 0, and before
            // onAdDismissed. An incomplete view only dismisses.
            if (rewardInfo.isCompleteView()) {
                callback.onRewardEarned(LabeledAmount(0, StringFog.decrypt("")))
                logEvent(StringFog.decrypt(""))
            }
            callback.onAdDismissed()
        }

        override fun onShowFail(ids: MBridgeIds?, message: String) {
            logEvent(StringFog.decrypt("") + message)
            callback.onAdDisplayFailed(AdError(errorCode, message))
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(""))
            callback.onAdClicked()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(""))
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(""))
            // Forwarded to the app, whereas the interstitial listener only logs video completion.
            callback.onVideoCompleted()
        }
    }

    /**
     * Relays splash load results to AppOpenAdCallbacks and builds the show listener, which is
     * attached only after a successful load.
     */
    inner class SplashListener(private val callback: AppOpenAdCallbacks, bundle: Bundle) :
        MBSplashLoadListener {
        private var placementId: String? = bundle.getString(StringFog.decrypt(""))
        private var adUnitId: String? = bundle.getString(StringFog.decrypt(""))
        private var adId: String? = bundle.getString(StringFog.decrypt(""))
        private var sessionId: String? = bundle.getString(StringFog.decrypt(""))
        private val extras = bundle
        private val showListener: MBSplashShowListener

        init {
            // Same setup as the other listeners: sessionId!! must be present, and the placement is
            // added before onRestoreInstanceState reports the request.
            extras.putString(StringFog.decrypt(""), AdPlacementConfig.getPlacement(sessionId!!))
            callback.onRestoreInstanceState(extras)
            this.showListener = object : MBSplashShowListener {
                override fun onShowSuccessed(placement: MBridgeIds?) {
                    logEvent(StringFog.decrypt(""))
                    // A successful show is reported through onSaveInstanceState and then tracked
                    // with the reward label.
                    callback.onSaveInstanceState(extras)
                    trackRevenue(
                        placementId ?: "",
                        adId ?: "",
                        LabelType.rewardLabel.label
                    )
                }

                override fun onShowFailed(ids: MBridgeIds?, message: String) {
                    logEvent(StringFog.decrypt(""))
                    // The container is removed and the handler destroyed before the failure is
                    // reported.
                    removeSplashView()
                    callback.onAdShowFailed(
                        AdError(
                            errorCode,
                            message
                        )
                    )
                }

                override fun onAdClicked(ids: MBridgeIds?) {
                    logEvent(StringFog.decrypt(""))
                    callback.onAdClicked()
                }

                override fun onDismiss(ids: MBridgeIds?, type: Int) {
                    logEvent(StringFog.decrypt(""))
                    // The callback runs before cleanup, so the container is still attached while
                    // the app handles the dismissal.
                    callback.onAdDismissed()
                    removeSplashView()
                }

                override fun onAdTick(ids: MBridgeIds?, remainingTime: Long) {
                    logEvent(StringFog.decrypt(""))
                }

                override fun onZoomOutPlayStart(ids: MBridgeIds?) {
                    logEvent(StringFog.decrypt(""))
                }

                override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
                    logEvent(StringFog.decrypt(""))
                }
            }
        }

        fun logEvent(event: String) {
            logDebug("[" +
                this.adUnitId + StringFog.decrypt("") + this.placementId + StringFog.decrypt("") +
                        LabelType.interstitialLabel + StringFog.decrypt("") +
                    this.sessionId + StringFog.decrypt("") + event
            )
        }

        /**
         * Detaches the container if it is still attached, then destroys and clears splashHandler.
         * A later showAppOpen therefore fails until the next load. adContainer itself stays set
         * until the next show replaces it.
         */
        private fun removeSplashView() {
            if (adContainer?.parent != null) {
                val parent = adContainer?.parent
                (parent as ViewGroup).removeView(adContainer!!)
            }
            splashHandler?.onDestroy()
            splashHandler = null
        }

        override fun onLoadSuccessed(ids: MBridgeIds?, requestType: Int) {
            logEvent(StringFog.decrypt(""))
            // A load is reported through onCreate2. The safe call leaves no show listener when
            // splashHandler was cleared before the load finished.
            callback.onCreate2(extras)
            splashHandler?.setSplashShowListener(showListener)
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String, requestType: Int) {
            logEvent(StringFog.decrypt("") + message)
            callback.onAdLoadFailed(
                AdError(
                    errorCode,
                    message
                )
            )
        }

        /**
         * Only logs. The zoom-out setting was fixed to false when the handler was built.
         */
        override fun isSupportZoomOut(ids: MBridgeIds?, supported: Boolean) {
            logEvent(StringFog.decrypt("") + supported)
        }
    }
}
