/*
 * Connects an ad SDK instance to the AppLovin MAX SDK for rewarded, interstitial, banner, app-open
 * and native ads. One AppLovinSdk object lives in the companion and is shared by all adapter
 * instances. It is created by loadAd, or on demand by getOrCreateSdk when a format is loaded
 * first. Each load method packs unit id, placement, format and cache key into a Bundle, wraps the
 * caller's callbacks in an inner listener, stores the MAX ad object in a field and starts loading.
 * The matching show method later checks that field. Listeners turn MAX events into module
 * callbacks, record the latest MaxAd per format in outer fields and report revenue on each
 * display, and the rewarded, interstitial and native listeners retry failed loads on one shared
 * counter.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.zeus.lots.slots.spin.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements every format loader on one object, so all formats share the companion SDK, the
 * retryCount counter and the per-format fields below. Only one ad of each format is tracked at a
 * time: a new load overwrites the previous object.
 */
class AppLovinAdapter(owner: AdSdkInstance) :
    BaseAdModule(owner),
    RewardedAdLoader,
    InterstitialAdLoader,
    BannerAdLoader,
    AppOpenAdLoader,
    NativeAdLoader {

    /**
     * Being a companion, this holder is static. Whichever caller first stores an SDK here decides
     * the instance that every later load and show uses, until setSdk replaces it.
     */
    companion object SdkHolder {
        private var sdk: AppLovinSdk? = null

        fun getSdk(): AppLovinSdk? {
            return sdk
        }

        fun setSdk(sdk: AppLovinSdk?) {
            this.sdk = sdk
        }

        // Returns the shared SDK instance, creating it from the unit's extras when missing.
        fun getOrCreateSdk(activity: Activity, kp: CacheKeyProvider): AppLovinSdk {
            // An existing instance is returned even if its initialization has not finished,
            // because only its presence is checked.
            getSdk()?.let {
                return it
            }
            // The key comes from the unit's extras, and a missing value falls back to an empty
            // string instead of failing at this point.
            val key = kp.getExtras().getString(StringFog.decrypt("")) ?: ""
            val settings = AppLovinSdkSettings(activity)
            settings.setVerboseLogging(SdkInitializer3.isEnabled())
            setSdk(AppLovinSdk.getInstance(key, settings, activity))
            // The re-read guards against getInstance having left the holder null; in that case an
            // NPE is raised instead of a null being returned.
            return getSdk()
                ?: throw NullPointerException(StringFog.decrypt(""))
        }
    }

    /**
     * Set after a native ad is placed in its container and cleared by each new native load, so one
     * loaded native ad is shown at most once.
     */
    private var nativeAdShown: Boolean = false
    /**
     * Written by RewardedListener.recordAdInfo on every event; showRewarded passes it to
     * AdNetworkTracker.buildReportInfo when a placement is present.
     */
    private var lastRewardedAd: MaxAd? = null
    /**
     * Container passed to loadNativeAd; showNativeAd adds the ad view to it, and onDestroy empties
     * and releases it.
     */
    private var nativeContainer: ViewGroup? = null
    private var lastAppOpenAd: MaxAd? = null
    private var nativeLoadTime: Long = 0L
    /**
     * Created by showAd and attached to a parent by showAdInContainer; focusListener and onDestroy
     * act on whatever view is stored here.
     */
    private var bannerView: MaxAdView? = null
    private var bannerListener: BannerListener? = null
    private var lastInterstitialAd: MaxAd? = null
    private var appOpenAd: MaxAppOpenAd? = null
    /**
     * One counter for all formats. Every load method resets it to 0, and each retrying listener
     * increments the same value, so a load of one format restarts the retry budget of all of them.
     */
    private var retryCount: Int = 0
    private var bannerShowing: Boolean = false
    private var rewardedAd: MaxRewardedAd? = null
    private var nativeAdLoaded: Boolean = false
    private var interstitialAd: MaxInterstitialAd? = null
    private var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Latest banner MaxAd; onDestroy replays it through bannerListener.onAdHidden when it detaches
     * the banner.
     */
    private var lastBannerAd: MaxAd? = null
    /**
     * Native ad currently owned by nativeAdLoader; it is destroyed through the loader before being
     * replaced or when the adapter is destroyed.
     */
    private var loadedNativeAd: MaxAd? = null
    private var nativeAdView: MaxNativeAdView? = null
    /**
     * Template view from the last loadNativeAd, kept so that NativeListener retries can pass the
     * same template to loadAd again.
     */
    private var nativeTemplate: MaxNativeAdView? = null
    private var lastNativeAd: MaxAd? = null
    private var nativePlacement: String = ""
    /**
     * Added to the banner's ViewTreeObserver in showAdInContainer and removed in onDestroy, so
     * banner refresh runs only while the window has focus.
     */
    private val focusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus -> toggleBannerRefresh(hasFocus) }

    /**
     * Called from the native close button. The `!!` relies on loadedNativeAd only being set by
     * NativeListener after nativeAdLoader exists. The container and the rendered view are emptied;
     * the field itself is not cleared.
     */
    private fun clearAdViews() {
        if (loadedNativeAd != null) {
            nativeAdLoader!!.destroy(loadedNativeAd)
        }
        nativeContainer?.let { it.removeAllViews() }
        nativeAdView?.removeAllViews()
    }

    /**
     * Sends one analytics record per displayed impression, built from the MaxAd's unit id,
     * revenue, format label and network name, to the shared AnalyticsManager.
     */
    private fun reportRevenue(ad: MaxAd) {
        val event = ReportEntry().apply {
            this.tag = ad.adUnitId
            this.score = ad.revenue
            this.code = ad.getFormat().getLabel()
            this.name = StringFog.decrypt("")
            this.value = StringFog.decrypt("")
            this.type = ad.getNetworkName()
        }
        AnalyticsManager.getInstance().track(event)
    }

    // Maps an AppLovin error code onto the module's own error, keeping the original code and message.
    private fun convertError(e: MaxError): AdError {
        // Each listed MAX code selects a fixed AdError constant. Any other code builds an AdError
        // straight from the MAX code and message.
        val info: ErrorInfo = when (e.getCode()) {
            MaxAdapterError.NO_FILL.getCode() -> AdError.TIMEOUT_ERROR
            MaxAdapterError.UNSPECIFIED.getCode() -> AdError.INVALID_PARAM_ERROR
            MaxAdapterError.INVALID_LOAD_STATE.getCode() -> AdError.NETWORK_ERROR
            MaxAdapterError.INVALID_CONFIGURATION.getCode() -> AdError.DATA_PARSE_ERROR
            MaxAdapterError.BAD_REQUEST.getCode() -> AdError.RESOURCE_LOAD_ERROR
            MaxAdapterError.NOT_INITIALIZED.getCode() -> AdError.PLAY_ERROR
            MaxAdapterError.AD_NOT_READY.getCode() -> AdError.RENDER_ERROR
            MaxAdapterError.TIMEOUT.getCode() -> AdError.SKIP_ERROR
            MaxAdapterError.NO_CONNECTION.getCode() -> AdError.NO_AD_ERROR
            MaxAdapterError.SERVER_ERROR.getCode() -> AdError.DOWNLOAD_ERROR
            MaxAdapterError.INTERNAL_ERROR.getCode() -> AdError.INSTALL_ERROR
            MaxAdapterError.AD_EXPIRED.getCode() -> AdError.UNKNOWN_ERROR
            MaxAdapterError.AD_DISPLAY_FAILED.getCode() -> AdError.UNKNOWN_ERROR2
            else -> AdError(e.getCode(), e.getMessage())
        }
        // Only level and label come from the mapped constant, while code and message stay those of
        // MAX. For example, a NO_FILL error carries TIMEOUT_ERROR's level and label but still the
        // NO_FILL code.
        return AdError(info.getLevel(), info.getLabel(), e.getCode(), e.getMessage())
    }

    /**
     * Binds each MAX native asset slot to a view id from R inside the given layout. The result is
     * the template that the loader renders into.
     */
    private fun createNativeAdView(layoutId: Int, context: Context): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(R.id.abc_nta_title)
            .setBodyTextViewId(R.id.abc_nta_body)
            .setAdvertiserTextViewId(R.id.abc_nta_advertiser)
            .setIconImageViewId(R.id.abc_nta_icon)
            .setMediaContentViewGroupId(R.id.abc_nta_mvcon)
            .setOptionsContentViewGroupId(R.id.abc_nta_opv)
            .setCallToActionButtonId(R.id.abc_nta_cta)
            .build()

        return MaxNativeAdView(binder, context)
    }

    /**
     * Called through focusListener. It does nothing while no banner exists, because both branches
     * use a safe call.
     */
    private fun toggleBannerRefresh(hasFocus: Boolean) {
        if (hasFocus) {
            bannerView?.startAutoRefresh()
        } else {
            bannerView?.stopAutoRefresh()
        }
    }

    /**
     * The clicked view is not used. Clearing happens before the dismissal callback, so the host
     * sees the ad already gone.
     */
    private fun onCloseClicked(callback: LifecycleCallbacks, view: View) {
        clearAdViews()
        callback.onAdDismissed()
        logDebug(StringFog.decrypt(""))
    }

    /**
     * Result code 1 means success in this adapter, and 0 means failure (see loadAd).
     */
    private fun onSdkInitialized(callback: AdLoader.StartCallback, configuration: AppLovinSdkConfiguration) {
        logDebug(StringFog.decrypt("") + configuration + StringFog.decrypt("") + sdkVersion)
        callback.onResult(1)
    }

    /**
     * Reported straight from the AppLovin SDK constant, so it follows the linked SDK library.
     */
    override val sdkVersion: String get() = AppLovinSdk.VERSION

    /**
     * Initializes the shared SDK and reports 1 or 0 through callback. Format loads that go through
     * getOrCreateSdk can also create the instance, which is why an already initialized one
     * short-circuits here.
     */
    override fun loadAd(router: RouterHandler, activity: Activity?, callback: AdLoader.StartCallback) {
        val instance = getSdk()
        // An instance that exists but is not yet initialized falls through and gets replaced
        // below.
        if (instance != null && instance.isInitialized()) {
            callback.onResult(1)
            return
        }
        // The application context is used so the SDK does not keep an Activity alive.
        val context: Context = if (activity != null) activity.getApplicationContext() else getContext()
        val sdkKey = router.getExtras().getString(StringFog.decrypt("")) ?: ""
        // Without a key no SDK object is created; the caller gets 0 synchronously.
        if (sdkKey.isEmpty()) {
            logDebug(StringFog.decrypt(""))
            callback.onResult(0)
            return
        }

        try {
            logDebug(StringFog.decrypt("") + sdkKey + "]")
            val settings = AppLovinSdkSettings(context)
            // The verbose logging flag is taken from the module's own initialized state.
            settings.setVerboseLogging(isInitialized())
            setSdk(AppLovinSdk.getInstance(sdkKey, settings, context))
            getSdk()?.setMediationProvider(StringFog.decrypt(""))
            getSdk()?.setUserIdentifier(DeviceIdUtils.resolveUniqueId(context))
            // Completion is asynchronous. callback receives 1 only from onSdkInitialized once MAX
            // hands back its configuration.
            AppLovinSdk.initializeSdk(context) { configuration ->
                onSdkInitialized(callback, configuration)
            }
        } catch (e: Throwable) {
            logDebug(StringFog.decrypt("") + e.message)
            callback.onResult(0)
        }
    }

    /**
     * Despite its name, this creates and starts loading the banner; it does not attach it.
     * showAdInContainer attaches it later, and until then BannerListener passes the view out
     * through onAdViewCreated.
     */
    @RequiresApi(18)
    override fun showAd(kp: CacheKeyProvider, activity: Activity, wl: AdEventListener) {
        val str: String = kp.getCacheKey() ?: ""
        val params = Bundle().apply {
            putString(StringFog.decrypt(""), kp.getAdUnitId())
            putString(StringFog.decrypt(""), kp.getPlacement())
            // The cast requires kp to be an AdUnitData; any other CacheKeyProvider throws
            // ClassCastException here.
            putString(StringFog.decrypt(""), (kp as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), str)
        }
        // Reset for consistency with the other loaders, although BannerListener has no retry path
        // of its own.
        this.retryCount = 0

        // Stored in a field so that onDestroy can later deliver a synthetic onAdHidden through the
        // same listener.
        val listener = BannerListener(wl, params)
        this.bannerListener = listener
        listener.setLoadFailureReported(false)
        bannerListener?.logEvent(StringFog.decrypt("") + activity)

        val sdk = getOrCreateSdk(activity, kp)
        val adView = MaxAdView(str, sdk, activity)
        this.bannerView = adView
        val resources: Resources? = activity.getResources()
        // Height comes from a dimension resource, and 0 is used when the activity has no
        // Resources.
        val height: Int = if (resources != null) resources.getDimensionPixelSize(R.dimen.banner_height) else 0

        adView.setListener(bannerListener)
        // FrameLayout params with full width let the banner stretch across whatever container
        // later receives it.
        adView.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        adView.loadAd()

        if (adView == null)
            logDebug(StringFog.decrypt(""))
    }

    /**
     * Unlike the other loaders, this uses getSdk() without creating the SDK, so an instance must
     * already exist from loadAd or from an earlier load of another format.
     */
    override fun loadNativeAd(adUnit: CacheKeyProvider, activity: Activity, container: ViewGroup?, layoutId: Int, lifecycle: LifecycleCallbacks) {
        val str = adUnit.getCacheKey() ?: ""
        val params = Bundle().apply {
            putString(StringFog.decrypt(""), adUnit.getAdUnitId())
            putString(StringFog.decrypt(""), adUnit.getPlacement())
            putString(StringFog.decrypt(""), (adUnit as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), str)
        }

        this.retryCount = 0
        // Stored now and used later: showNativeAd adds the rendered view to this container, and
        // onNativeAdLoaded empties it.
        this.nativeContainer = container
        this.nativeAdLoader = MaxNativeAdLoader(str, getSdk(), activity.getApplicationContext())
        val listener = NativeListener(lifecycle, params)
        listener.setLoadFailureReported(false)

        nativeAdLoader!!.setNativeAdListener(listener)
        val context: Context = activity.getApplicationContext()
        // The template is kept in nativeTemplate so that retries after a failed load render into
        // the same layout.
        nativeAdLoader!!.loadAd(createNativeAdView(layoutId, context).also { nativeTemplate = it })
        logDebug(StringFog.decrypt("") + str +
            StringFog.decrypt("") + activity)
    }

    /**
     * Each call builds a new MaxInterstitialAd and overwrites the field; the previous instance is
     * not destroyed here.
     */
    override fun loadInterstitial(kp: CacheKeyProvider, activity: Activity, h: AdLifecycleCallbacks) {
        val str: String = kp.getCacheKey() ?: ""
        val params = Bundle().apply {
            putString(StringFog.decrypt(""), kp.getAdUnitId())
            putString(StringFog.decrypt(""), kp.getPlacement())
            putString(StringFog.decrypt(""), (kp as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), str)
        }

        this.retryCount = 0
        val listener = InterstitialListener(h, params)
        listener.setLoadFailureReported(false)

        // The listener constructor has already fired onAdRequested, so this log entry follows that
        // callback.
        listener.logEvent(
            StringFog.decrypt("") + str +
            StringFog.decrypt("") + activity
        )

        val sdk = getOrCreateSdk(activity, kp)
        val instance = MaxInterstitialAd(str, sdk, activity)
        this.interstitialAd = instance
        instance.setListener(listener)
        interstitialAd?.loadAd()
    }

    /**
     * Shows only the interstitial stored by the last loadInterstitial; kp supplies just ids for
     * logging and the placement extra.
     */
    override fun showInterstitial(kp: CacheKeyProvider, activity: Activity, h: AdLifecycleCallbacks) {
        val cacheKey: String = kp.getCacheKey() ?: ""
        val adUnitId: String = kp.getAdUnitId() ?: ""
        logDebug("[" + adUnitId +
            StringFog.decrypt("") + cacheKey +
            StringFog.decrypt(""))

        // isReady() is checked in addition to the null check, because an instance whose load is
        // pending or failed exists but cannot be shown.
        if (interstitialAd != null && interstitialAd?.isReady() == true) {
            val placement = BundleUtils.getString(StringFog.decrypt(""), kp.getExtras()) ?: ""

            // With a non-empty placement, report info is built from the last interstitial MaxAd
            // seen by the listener; it is passed to showAd.
            if (placement.length > 0) {
                val reportInfo = AdNetworkTracker.buildReportInfo(lastInterstitialAd, placement, activity)
                logDebug(StringFog.decrypt("") + reportInfo + ")")
                interstitialAd?.showAd(reportInfo)
            } else {
                logDebug(StringFog.decrypt(""))
                interstitialAd?.showAd()
            }
        } else {
            logDebug("[" + adUnitId + StringFog.decrypt(""))
            // A missing or unready ad is reported as CACHE_ERROR, and no load is attempted here.
            h.onAdDisplayFailed(AdError.CACHE_ERROR)
        }
    }

    /**
     * Mirrors showInterstitial for app-open ads, but reports failure through onAdShowFailed.
     */
    override fun showAppOpen(kp: CacheKeyProvider, activity: Activity, h: AppOpenAdCallbacks) {
        val cacheKey: String = kp.getCacheKey() ?: ""
        val adUnitId: String = kp.getAdUnitId() ?: ""
        logDebug("[" + adUnitId +
            StringFog.decrypt("") + cacheKey +
            StringFog.decrypt(""))

        if (appOpenAd != null && appOpenAd?.isReady() == true) {
            val placement = BundleUtils.getString(StringFog.decrypt(""), kp.getExtras()) ?: ""

            if (placement.length > 0) {
                val reportInfo = AdNetworkTracker.buildReportInfo(lastAppOpenAd, placement, activity)
                logDebug(StringFog.decrypt("") + reportInfo + ")")
                appOpenAd?.showAd(reportInfo)
            } else {
                logDebug(StringFog.decrypt(""))
                appOpenAd?.showAd()
            }
        } else {
            logDebug("[" + adUnitId + StringFog.decrypt(""))
            h.onAdShowFailed(AdError.CACHE_ERROR)
        }
    }

    /**
     * Attaches the banner created by showAd to container and starts auto refresh. callback only
     * hears of failure here; display events come from BannerListener.
     */
    @RequiresApi(18)
    override fun showAdInContainer(kp: CacheKeyProvider, activity: Activity, callback: AdEventListener, container: ViewGroup?) {
        val cacheKey: String = kp.getCacheKey() ?: ""
        val adUnitId: String = kp.getAdUnitId() ?: ""
        logDebug("[" + adUnitId +
            StringFog.decrypt("") + cacheKey +
            StringFog.decrypt(""))

        // MaxAdView is a RelativeLayout, so the banner field can be read through that type for
        // view-tree access.
        val layout: RelativeLayout? = bannerView
        if (layout != null) {
            val placement = BundleUtils.getString(StringFog.decrypt(""), kp.getExtras()) ?: ""
            if (placement.length > 0) {
                // The report info is built from lastInterstitialAd and only logged; nothing passes
                // it to the banner.
                val reportInfo = AdNetworkTracker.buildReportInfo(lastInterstitialAd, placement, activity)
                logDebug(StringFog.decrypt("") + reportInfo + ")")
            } else {
                logDebug(StringFog.decrypt(""))
            }

            // Stays null unless the banner was actually attached, which is what triggers the log
            // line below.
            var attached: Unit? = null
            if (container != null) {
                bannerShowing = true
                // Removing the view first lets a repeated call with the same container add the
                // banner again without it already being a child there.
                container.removeView(bannerView)
                container.addView(bannerView)
                val view = bannerView
                if (view != null) {
                    // Pause auto refresh while the window has no focus.
                    val observer: ViewTreeObserver? = layout.getViewTreeObserver()
                    // Remove-then-add keeps focusListener registered once, however many times the
                    // banner is shown.
                    observer?.removeOnWindowFocusChangeListener(focusListener)
                    observer?.addOnWindowFocusChangeListener(focusListener)
                    view.startAutoRefresh()
                    attached = Unit
                }
            }
            // Reached with null when container is null; the banner then stays detached and no
            // callback is fired.
            if (attached == null) {
                logDebug(StringFog.decrypt(""))
            }
        } else {
            logDebug("[" + adUnitId + StringFog.decrypt(""))
            // No banner was created, so the display fails with CACHE_ERROR.
            callback.onAdDisplayFailed(AdError.CACHE_ERROR)
        }
    }

    /**
     * Same ready check and placement branch as showInterstitial, applied to the stored rewarded
     * ad.
     */
    override fun showRewarded(kp: CacheKeyProvider, activity: Activity, u: RewardedAdCallbacks) {
        val cacheKey: String = kp.getCacheKey() ?: ""
        val adUnitId: String = kp.getAdUnitId() ?: ""
        logDebug("[" + adUnitId +
            StringFog.decrypt("") + cacheKey +
            StringFog.decrypt(""))
        // Reward parameters are read from kp before the readiness check, so this happens even when
        // the show then fails.
        readRewardParams(kp)

        if (rewardedAd != null && rewardedAd?.isReady() == true) {
            val placement = BundleUtils.getString(StringFog.decrypt(""), kp.getExtras()) ?: ""

            if (placement.length > 0) {
                val reportInfo = AdNetworkTracker.buildReportInfo(lastRewardedAd, placement, activity)
                logDebug("[" + adUnitId + StringFog.decrypt("") + reportInfo + ")")
                rewardedAd?.showAd(reportInfo)
            } else {
                logDebug("[" + adUnitId + StringFog.decrypt(""))
                rewardedAd?.showAd()
            }
        } else {
            logDebug(StringFog.decrypt(""))
            u.onAdDisplayFailed(AdError.CACHE_ERROR)
        }
    }

    /**
     * MaxAppOpenAd is built from the unit id and SDK only, without the activity. Like the other
     * loaders, this overwrites any previous instance.
     */
    override fun loadAppOpen(kp: CacheKeyProvider, activity: Activity, h: AppOpenAdCallbacks) {
        val str: String = kp.getCacheKey() ?: ""
        val params = Bundle().apply {
            putString(StringFog.decrypt(""), kp.getAdUnitId())
            putString(StringFog.decrypt(""), kp.getPlacement())
            putString(StringFog.decrypt(""), (kp as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), str)
        }

        this.retryCount = 0
        val listener = AppOpenListener(h, params)
        listener.setLoadFailureReported(false)
        listener.logEvent(
            StringFog.decrypt("") + str +
            StringFog.decrypt("") + activity
        )

        val sdk = getOrCreateSdk(activity, kp)
        val instance = MaxAppOpenAd(str, sdk)
        this.appOpenAd = instance
        instance.setListener(listener)
        appOpenAd?.loadAd()
    }

    /**
     * Two reads of the cache key give the same value: key goes into the bundle and str is used for
     * the SDK instance.
     */
    override fun loadRewarded(kp: CacheKeyProvider, activity: Activity, u: RewardedAdCallbacks) {
        val key: String = kp.getCacheKey() ?: ""
        val params = Bundle().apply {
            putString(StringFog.decrypt(""), kp.getAdUnitId())
            putString(StringFog.decrypt(""), kp.getPlacement())
            putString(StringFog.decrypt(""), (kp as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), key)
        }

        this.retryCount = 0
        val str: String = kp.getCacheKey() ?: ""
        val listener = RewardedListener(u, params)
        listener.setLoadFailureReported(false)

        listener.logEvent(
            StringFog.decrypt("") + activity
        )

        // MaxRewardedAd.getInstance returns the SDK's instance for this unit id, so setting a
        // listener replaces the one from any earlier load of the same unit.
        val instance = MaxRewardedAd.getInstance(str, getOrCreateSdk(activity, kp), activity)
        this.rewardedAd = instance
        instance?.setListener(listener)
        rewardedAd?.loadAd()
    }

    /**
     * Releases every format and nulls each field, so later show calls fail with their cache or
     * render errors instead of using destroyed objects.
     */
    override fun onDestroy() {
        rewardedAd?.destroy()
        rewardedAd = null

        interstitialAd?.destroy()
        interstitialAd = null

        appOpenAd?.destroy()
        appOpenAd = null

        nativeContainer?.let { it.removeAllViews() }
        nativeContainer = null
        // The loaded native ad is destroyed through its loader before the loader itself is
        // destroyed.
        loadedNativeAd?.let { nativeAdLoader?.destroy(it) }
        loadedNativeAd = null
        nativeAdLoader?.destroy()
        nativeAdLoader = null

        lastNativeAd = null
        val layout: RelativeLayout? = bannerView
        if (layout != null) {
            // Refresh is stopped and the view destroyed before it is detached, so no reload
            // happens while it leaves the hierarchy.
            bannerView?.stopAutoRefresh()
            bannerView?.destroy()
            val parent: ViewParent? = layout.getParent()
            if (parent != null) {
                logDebug(StringFog.decrypt(""))
                layout.getViewTreeObserver()?.removeOnWindowFocusChangeListener(focusListener)
                (parent as ViewGroup).removeView(bannerView)
                val bannerAd = lastBannerAd
                if (bannerAd != null) {
                    // Only a banner that had an ad and a parent sends a dismissal, which also
                    // clears bannerShowing inside BannerListener.
                    bannerListener?.onAdHidden(bannerAd)
                }
            }
        }

        bannerView = null
    }

    /**
     * Passes three guards in order: a loaded native ad, not yet shown, and a rendered view. A host
     * container is then also required; each failed check reports through onAdDisplayFailed.
     */
    override fun showNativeAd(adUnit: CacheKeyProvider, activity: Activity, callback: LifecycleCallbacks) {
        if (!nativeAdLoaded) {
            logDebug(StringFog.decrypt("") + AdError.RENDER_ERROR.getLabel())
            callback.onAdDisplayFailed(AdError.RENDER_ERROR)
            return
        }

        // Blocks a second display of the same loaded ad until onNativeAdLoaded resets the flag.
        if (nativeAdShown) {
            logDebug(StringFog.decrypt(""))
            callback.onAdDisplayFailed(AdError(MaxAdapterError.AD_DISPLAY_FAILED.getCode(), StringFog.decrypt("")))
            return
        }

        val cacheKey: String = adUnit.getCacheKey() ?: ""
        val bundle = Bundle().apply {
            putString(StringFog.decrypt(""), adUnit.getAdUnitId())
            putString(StringFog.decrypt(""), adUnit.getPlacement())
            putString(StringFog.decrypt(""), (adUnit as AdUnitData).formatValue())
            putString(StringFog.decrypt(""), cacheKey)
        }

        val view = nativeAdView
        if (view == null) {
            logDebug(StringFog.decrypt(""))
            callback.onAdDisplayFailed(AdError(MaxAdapterError.AD_DISPLAY_FAILED.getCode(), StringFog.decrypt("")))
            return
        }

        if (nativeContainer != null) {
            // The close button is optional in the layout; when present, it destroys the ad and
            // reports dismissal through onCloseClicked.
            view.findViewById<Button>(R.id.abc_nta_close)?.apply {
                setOnClickListener { it ->
                    onCloseClicked(callback, it)
                }
            }

            nativeContainer!!.addView(nativeAdView)
            callback.onAdDisplayed(bundle)

            // Revenue is reported once per display from the ad that the loader currently owns.
            loadedNativeAd?.let { nativeAd ->
                reportRevenue(nativeAd)
            }

            logDebug(StringFog.decrypt(""))
            // lastNativeAd is set by NativeListener.recordAdInfo before nativeAdLoaded becomes
            // true, so it is non-null once the first guard has passed.
            AdNetworkTracker.onAdClicked(lastNativeAd!!, adUnit.getAdUnitId())

            nativeAdShown = true
        } else {
            logDebug(StringFog.decrypt(""))
            callback.onAdDisplayFailed(AdError(MaxAdapterError.AD_DISPLAY_FAILED.getCode(), StringFog.decrypt("")))
        }
    }

    /**
     * Forwards MAX rewarded events to RewardedAdCallbacks. Two atomic flags keep the reward and
     * the dismissal each to at most one report per display, and the flags are reset when a new
     * display starts.
     */
    inner class RewardedListener : MaxRewardedAdListener {
        val rewardGranted = AtomicBoolean(false)
        private val dismissed = AtomicBoolean(false)
        private val callback: RewardedAdCallbacks
        private val bundle: Bundle
        private var sessionId: String? = null
        private var unitId: String? = null
        private var networkId: String? = null
        private var adKey: String? = null
        private var loadFailureReported = false

        constructor(callback: RewardedAdCallbacks, bundle: Bundle) {
            this.callback = callback
            this.bundle = bundle

            // All identifying fields are read from the bundle built by the load method; adKey must
            // be present, because the placement lookup below dereferences it with `!!`.
            this.sessionId = bundle.getString(StringFog.decrypt(""))
            this.unitId = bundle.getString(StringFog.decrypt(""))
            this.networkId = bundle.getString(StringFog.decrypt(""))
            this.adKey = bundle.getString(StringFog.decrypt(""))

            this.bundle.putString(
                StringFog.decrypt(""),
                AdPlacementConfig.getPlacement(this.adKey!!)
            )

            // The caller is notified with the bundle as soon as the listener is built, before the
            // SDK starts loading.
            this.callback.onRestoreState3(this.bundle)

            this.rewardGranted.set(false)
            this.dismissed.set(false)
        }

        fun logEvent(message: String) {
            logDebug(
                "[" + unitId + StringFog.decrypt("") +
                        sessionId + StringFog.decrypt("") +
                        LabelType.interstitialLabel + StringFog.decrypt("") +
                        adKey + StringFog.decrypt("") +
                        message
            )
        }

        fun setLoadFailureReported(x: Boolean) {
            loadFailureReported = x
        }

        /**
         * Mutates the shared bundle in place, so every later callback carries the revenue and
         * network of the most recent event's ad. It also updates lastRewardedAd for showRewarded.
         */
        fun recordAdInfo(adInfo: MaxAd) {
            lastRewardedAd = adInfo
            val adNetworkName = adInfo.getNetworkName()
            val networkPlacement = adInfo.getNetworkPlacement()
            val normalizedName = AdNetworkTracker.normalizeNetworkName(adNetworkName)
            SdkInitializer3.info(
                "" + sessionId + StringFog.decrypt("") + adNetworkName +
                        StringFog.decrypt("") + normalizedName
            )
            bundle.putDouble(StringFog.decrypt(""), adInfo.getRevenue())
            bundle.putString(StringFog.decrypt(""), networkPlacement ?: "")
            bundle.putString(StringFog.decrypt(""), normalizedName ?: "")
            bundle.putString(StringFog.decrypt(""), adNetworkName ?: "")
        }

        override fun onAdClicked(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdClicked()
            sessionId?.let {
                AdNetworkTracker.onAdShown(ad, it)
            }
            val networkName: String = ad.getNetworkName()
            // For a network whose name contains the fixed string (case-insensitive), a click after
            // the reward has been granted is treated as the close. The dismissed flag stops
            // onAdHidden from reporting it again.
            if (networkName.contains(StringFog.decrypt(""), true) && rewardGranted.get()) {
                logEvent(StringFog.decrypt(""))
                if (dismissed.compareAndSet(false, true)) {
                    recordAdInfo(ad)
                    callback.onAdDismissed()
                }
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            // Both flags go back to false here, so each new display can grant a reward and report
            // a dismissal once.
            rewardGranted.set(false)
            dismissed.set(false)
            recordAdInfo(ad)
            callback.onAdDisplayed(bundle)
            reportRevenue(ad)
            sessionId?.let {
                AdNetworkTracker.onAdClicked(ad, it)
            }
        }

        override fun onUserRewarded(rewardedAd: MaxAd, reward: MaxReward) {
            val rewardAmount = reward.getAmount()
            val rewardLabel: String = reward.getLabel()
            val info = LabeledAmount(rewardAmount, rewardLabel)
            logEvent(StringFog.decrypt("") + info + " " + rewardedAd)
            // Whichever of onUserRewarded and onRewardedVideoCompleted comes first wins the
            // compareAndSet; the other then reports nothing.
            if (rewardGranted.compareAndSet(false, true)) {
                recordAdInfo(rewardedAd)
                callback.onRewardEarned(info)
            }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            logEvent(StringFog.decrypt("") + error + " " + ad)
            recordAdInfo(ad)
            val adError = convertError(error)
            callback.onAdDisplayFailed(adError)
        }

        override fun onRewardedVideoCompleted(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            callback.onVideoCompleted()
            // A video completion that was not preceded by onUserRewarded grants a reward of amount
            // 0 with an empty label.
            if (rewardGranted.compareAndSet(false, true)) {
                recordAdInfo(ad)
                callback.onRewardEarned(LabeledAmount(0, ""))
            }
        }

        override fun onRewardedVideoStarted(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onResume2()
        }

        override fun onAdHidden(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            // Skipped when the click path above has already reported the dismissal for this
            // display.
            if (dismissed.compareAndSet(false, true)) {
                recordAdInfo(ad)
                callback.onAdDismissed()
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdLoaded(bundle)
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError) {
            logEvent(StringFog.decrypt("") + error.getMessage())
            // Only the first failure reaches the callback. Failures of the automatic retries are
            // just logged, and a later success still calls onAdLoaded.
            if (!loadFailureReported) {
                val adError = convertError(error)
                logEvent(StringFog.decrypt("") + adError)
                callback.onAdLoadFailed(adError)
                loadFailureReported = true
            }
            // Retry up to three times with an exponential delay.
            if (retryCount < 3) {
                val attempt = retryCount
                retryCount = attempt + 1
                // The delay is 2^attempt * 2000 ms: attempt 0 waits 2000 ms, attempt 1 waits 4000
                // ms and attempt 2 waits 8000 ms. After that retryCount is 3 and no more retries
                // are scheduled.
                val delay = (Math.pow(2.0, attempt.toDouble()) * 2 * 1000).toLong()
                ThreadUtils.runDelayed({
                    logEvent(StringFog.decrypt("") + delay + StringFog.decrypt(""))
                    // Reloads whatever rewardedAd holds when the timer fires, which can be an
                    // instance from a newer loadRewarded call.
                    rewardedAd?.loadAd()
                }, delay)
            }
        }
    }

    /**
     * Forwards MAX interstitial events to AdLifecycleCallbacks, with the same one-time failure
     * report and retry schedule as the rewarded listener. Dismissal is not de-duplicated here.
     */
    inner class InterstitialListener : MaxAdListener {
        private val callback: AdLifecycleCallbacks
        private val bundle: Bundle
        private var sessionId: String? = null
        private var unitId: String? = null
        private var adKey: String? = null
        private var loadFailureReported = false

        constructor(callback: AdLifecycleCallbacks, bundle: Bundle) {
            this.callback = callback
            this.bundle = bundle

            this.sessionId = bundle.getString(StringFog.decrypt(""))
            this.unitId = bundle.getString(StringFog.decrypt(""))
            this.adKey = bundle.getString(StringFog.decrypt(""))

            this.bundle.putString(
                StringFog.decrypt(""),
                AdPlacementConfig.getPlacement(this.adKey!!)
            )

            // The request is reported at construction, before loadAd runs.
            this.callback.onAdRequested(this.bundle)
        }

        fun setLoadFailureReported(x: Boolean) {
            loadFailureReported = x
        }

        fun logEvent(message: String) {
            logDebug(
                "[" + unitId + StringFog.decrypt("") +
                        sessionId + StringFog.decrypt("") +
                        LabelType.bannerLabel + StringFog.decrypt("") +
                        adKey + StringFog.decrypt("") +
                        message
            )
        }

        /**
         * Keeps lastInterstitialAd current for showInterstitial and refreshes the revenue and
         * network entries in the shared bundle.
         */
        fun recordAdInfo(adInfo: MaxAd) {
            lastInterstitialAd = adInfo

            val adNetworkName = adInfo.getNetworkName()
            val networkPlacement = adInfo.getNetworkPlacement()
            val normalizedName = AdNetworkTracker.normalizeNetworkName(adNetworkName)
            SdkInitializer3.info(
                "" + sessionId + StringFog.decrypt("") + adNetworkName +
                        StringFog.decrypt("") + normalizedName
            )

            bundle.putDouble(StringFog.decrypt(""), adInfo.getRevenue())
            bundle.putString(StringFog.decrypt(""), networkPlacement ?: "")
            bundle.putString(StringFog.decrypt(""), normalizedName ?: "")
            bundle.putString(StringFog.decrypt(""), adNetworkName ?: "")
        }

        override fun onAdLoaded(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdLoaded(bundle)
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError) {
            logEvent(StringFog.decrypt("") + error.getMessage())
            // Guarded by loadFailureReported, so the caller sees one failure per loadInterstitial
            // call, whatever number of retries fail afterwards.
            if (!loadFailureReported) {
                val adError = convertError(error)
                logEvent(StringFog.decrypt("") + adError)
                callback.onAdLoadFailed(adError)
                loadFailureReported = true
            }
            // Retry up to three times with an exponential delay.
            if (retryCount < 3) {
                val attempt = retryCount
                retryCount = attempt + 1
                // Same schedule as rewarded: 2000, 4000 and 8000 ms for attempts 0 to 2, counted
                // on the shared retryCount.
                val delay = (Math.pow(2.0, attempt.toDouble()) * 2 * 1000).toLong()
                ThreadUtils.runDelayed({
                    logEvent(StringFog.decrypt("") + delay + StringFog.decrypt(""))
                    interstitialAd?.loadAd()
                }, delay)
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdDisplayed(bundle)
            // Revenue is reported after the display callback, once per impression.
            reportRevenue(ad)
            sessionId?.let {
                AdNetworkTracker.onAdClicked(ad, it)
            }
        }

        override fun onAdClicked(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdClicked()
            sessionId?.let {
                AdNetworkTracker.onAdShown(ad, it)
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdDismissed()
        }

        /**
         * A display failure does not update recordAdInfo, so the bundle and lastInterstitialAd
         * keep the values of the last loaded ad.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            logEvent(StringFog.decrypt("") + error.getMessage())
            val adError = convertError(error)
            callback.onAdDisplayFailed(adError)
        }
    }

    /**
     * Forwards MAX banner events to AdEventListener. There is no retry path here; later ads come
     * from the MaxAdView's own auto refresh, which raises onAdLoaded and onAdDisplayed again.
     */
    inner class BannerListener : MaxAdViewAdListener {
        private val callback: AdEventListener
        private val bundle: Bundle
        private var sessionId: String? = null
        private var unitId: String? = null
        private var networkId: String? = null
        private var adKey: String? = null
        private var loadFailureReported = false
        /**
         * Together with firstLoad, this separates the initial load from refresh loads in
         * onAdLoaded.
         */
        private var firstDisplay = true
        private var firstLoad = true

        constructor(listener: AdEventListener, bundle: Bundle) {
            this.callback = listener
            this.bundle = bundle

            this.sessionId = bundle.getString(StringFog.decrypt(""))
            this.unitId = bundle.getString(StringFog.decrypt(""))
            this.networkId = bundle.getString(StringFog.decrypt(""))
            this.adKey = bundle.getString(StringFog.decrypt(""))

            this.bundle.putString(
                StringFog.decrypt(""),
                AdPlacementConfig.getPlacement(this.adKey!!)
            )

            // The listener is created inside showAd, so this request callback fires before the
            // banner starts loading.
            this.callback.onAdRequested(this.bundle)
        }

        fun setLoadFailureReported(reported: Boolean) {
            this.loadFailureReported = reported
        }

        fun logEvent(message: String) {
            logDebug(
                "[" + unitId + StringFog.decrypt("") +
                    sessionId + StringFog.decrypt("") +
                    LabelType.defaultLabel + StringFog.decrypt("") +
                    adKey + StringFog.decrypt("") +
                    message
            )
        }

        /**
         * Keeps lastBannerAd current for onDestroy's synthetic hide and refreshes the shared
         * bundle.
         */
        fun recordAdInfo(ad: MaxAd) {
            lastBannerAd = ad
            val adNetworkName = ad.getNetworkName()
            val networkPlacement = ad.getNetworkPlacement()
            val shortName = AdNetworkTracker.normalizeNetworkName(adNetworkName)

            SdkInitializer3.info(
                "" + sessionId + StringFog.decrypt("") + adNetworkName +
                        StringFog.decrypt("") + shortName
            )

            bundle.putDouble(StringFog.decrypt(""), ad.getRevenue())
            bundle.putString(StringFog.decrypt(""), networkPlacement ?: "")
            bundle.putString(StringFog.decrypt(""), shortName ?: "")
            bundle.putString(StringFog.decrypt(""), adNetworkName ?: "")
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            logEvent(StringFog.decrypt("") + error.getMessage())
            // Only the first failure after showAd is passed on; failures of later refreshes are
            // only logged.
            if (!loadFailureReported) {
                val adError = convertError(error)
                logEvent(StringFog.decrypt("") + adError)
                callback.onAdLoadFailed(adError)
                loadFailureReported = true
            }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            logEvent(StringFog.decrypt("") + error.getMessage())
            val message: String = error.getMessage()
            val adError = convertError(error)
            callback.onAdDisplayFailed(adError)
        }

        /**
         * Both branches perform the same steps and differ only in the logged text. Every
         * impression, including refreshed ones, reports revenue and calls onAdDisplayed.
         */
        override fun onAdDisplayed(ad: MaxAd) {
            if (firstDisplay) {
                firstDisplay = false
                logEvent(StringFog.decrypt("") + ad)
                recordAdInfo(ad)
                reportRevenue(ad)
                callback.onAdDisplayed(bundle)
                // sessionId is dereferenced with `!!` here, so banner bundles must carry a session
                // id or this callback throws.
                AdNetworkTracker.onAdClicked(ad, sessionId!!)
            } else {
                logEvent(StringFog.decrypt("") + ad)
                recordAdInfo(ad)
                reportRevenue(ad)
                callback.onAdDisplayed(bundle)
                AdNetworkTracker.onAdClicked(ad, sessionId!!)
            }
        }

        override fun onAdExpanded(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            callback.onAdExpanded(ad)
        }

        override fun onAdCollapsed(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            callback.onAdCollapsed(ad)
        }

        override fun onAdClicked(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdClicked()
            sessionId?.let {
                AdNetworkTracker.onAdShown(ad, it)
            }
        }

        /**
         * Also called from onDestroy with lastBannerAd. The ad may be null, in which case only the
         * flag reset and the dismissal happen.
         */
        override fun onAdHidden(ad: MaxAd?) {
            logEvent(StringFog.decrypt("") + ad)
            bannerShowing = false
            if (ad != null) {
                recordAdInfo(ad)
            }
            callback.onAdDismissed()
        }

        /**
         * First load: the view is handed out through onAdViewCreated. Later loads before any
         * display are only logged; once a display has happened, each refresh load hands the view
         * out again. For example, load, load, display, load gives onAdViewCreated on the first and
         * last load only.
         */
        override fun onAdLoaded(ad: MaxAd) {
            if (firstLoad) {
                logEvent(StringFog.decrypt("") + ad)
                recordAdInfo(ad)
                callback.onAdViewCreated(bannerView!!, bundle)
            } else if (firstDisplay) {
                logEvent(StringFog.decrypt("") + ad)
            } else {
                logEvent(StringFog.decrypt("") + ad)
                recordAdInfo(ad)
                callback.onAdViewCreated(bannerView!!, bundle)
            }
            firstLoad = false
        }
    }

    /**
     * Forwards MAX app-open events to AppOpenAdCallbacks. Request, load and display are reported
     * through onRestoreInstanceState, onCreate2 and onSaveInstanceState. There is no retry path,
     * and the first load failure is the only one reported.
     */
    inner class AppOpenListener : MaxAdListener {
        private val callback: AppOpenAdCallbacks
        private val bundle: Bundle
        private var sessionId: String? = null
        private var unitId: String? = null
        private var adKey: String? = null
        private var loadFailureReported = false

        constructor(callback: AppOpenAdCallbacks, bundle: Bundle) {
            this.callback = callback
            this.bundle = bundle

            this.sessionId = bundle.getString(StringFog.decrypt(""))
            this.unitId = bundle.getString(StringFog.decrypt(""))
            this.adKey = bundle.getString(StringFog.decrypt(""))

            this.bundle.putString(
                StringFog.decrypt(""),
                AdPlacementConfig.getPlacement(this.adKey!!)
            )

            // Called at construction, before loadAd, with the bundle that already holds the
            // placement.
            this.callback.onRestoreInstanceState(this.bundle)
        }

        fun setLoadFailureReported(x: Boolean) {
            loadFailureReported = x
        }

        fun logEvent(message: String) {
            logDebug(
                "[" + unitId + StringFog.decrypt("") +
                        sessionId + StringFog.decrypt("") +
                        LabelType.rewardLabel + StringFog.decrypt("") +
                        adKey + StringFog.decrypt("") +
                        message
            )
        }

        /**
         * Keeps lastAppOpenAd current for showAppOpen and refreshes the shared bundle.
         */
        private fun recordAdInfo(ad: MaxAd) {
            lastAppOpenAd = ad
            val adNetworkName = ad.getNetworkName()
            val networkPlacement = ad.getNetworkPlacement()
            val normalizedName = AdNetworkTracker.normalizeNetworkName(adNetworkName)

            SdkInitializer3.info(
                "" + sessionId + StringFog.decrypt("") + adNetworkName +
                        StringFog.decrypt("") + normalizedName
            )

            bundle.putDouble(StringFog.decrypt(""), ad.getRevenue())
            bundle.putString(StringFog.decrypt(""), networkPlacement ?: "")
            bundle.putString(StringFog.decrypt(""), normalizedName ?: "")
            bundle.putString(StringFog.decrypt(""), adNetworkName ?: "")
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError) {
            // The waterfall from the MaxError is appended to the log only; the callback gets the
            // converted error.
            logEvent(StringFog.decrypt("") + error.getMessage() + "+" + error.getWaterfall())
            if (!loadFailureReported) {
                val adError = convertError(error)
                logEvent(StringFog.decrypt("") + adError)
                callback.onAdLoadFailed(adError)
                loadFailureReported = true
            }
        }

        override fun onAdClicked(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdClicked()
            sessionId?.let {
                AdNetworkTracker.onAdShown(ad, it)
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            // The display is reported to the callback before revenue is recorded.
            callback.onSaveInstanceState(bundle)
            reportRevenue(ad)
            sessionId?.let {
                AdNetworkTracker.onAdClicked(ad, it)
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onAdDismissed()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            logEvent(StringFog.decrypt("") + error.getMessage())
            // The failure goes through onAdShowFailed, the same path showAppOpen uses for an
            // unready ad.
            val adError = convertError(error)
            callback.onAdShowFailed(adError)
        }

        override fun onAdLoaded(ad: MaxAd) {
            logEvent(StringFog.decrypt("") + ad)
            recordAdInfo(ad)
            callback.onCreate2(bundle)
        }
    }

    /**
     * Forwards MAX native events to LifecycleCallbacks and keeps the outer native state in step:
     * nativeAdLoaded, nativeAdShown, loadedNativeAd and nativeAdView are all written here.
     */
    inner class NativeListener : MaxNativeAdListener {
        private val callback: LifecycleCallbacks
        private val bundle: Bundle
        private var sessionId: String? = null
        private var unitId: String? = null
        private var networkId: String? = null
        private var adKey: String? = null
        private var loadFailureReported = false

        constructor(callback: LifecycleCallbacks, bundle: Bundle) : super() {
            this.callback = callback
            this.bundle = bundle

            this.sessionId = bundle.getString(StringFog.decrypt(""))
            this.unitId = bundle.getString(StringFog.decrypt(""))
            this.networkId = bundle.getString(StringFog.decrypt(""))
            this.adKey = bundle.getString(StringFog.decrypt(""))

            this.bundle.putString(
                StringFog.decrypt(""),
                AdPlacementConfig.getPlacement(this.adKey!!)
            )

            // The request is reported at construction, before nativeAdLoader.loadAd.
            this.callback.onAdRequested(this.bundle)
        }

        fun setLoadFailureReported(x: Boolean) {
            loadFailureReported = x
        }

        fun logEvent(message: String) {
            logDebug(
                "[" + unitId + StringFog.decrypt("") +
                        sessionId + StringFog.decrypt("") +
                        LabelType.splashLabel + StringFog.decrypt("") +
                        adKey + StringFog.decrypt("") +
                        message
            )
        }

        /**
         * Keeps lastNativeAd current; showNativeAd depends on it being set before nativeAdLoaded
         * turns true.
         */
        fun recordAdInfo(ad: MaxAd) {
            lastNativeAd = ad
            val adNetworkName = ad.getNetworkName()
            val networkPlacement = ad.getNetworkPlacement()
            val shortName = AdNetworkTracker.normalizeNetworkName(adNetworkName)
            SdkInitializer3.info(
                "" + sessionId + StringFog.decrypt("") + adNetworkName +
                        StringFog.decrypt("") + shortName
            )
            bundle.putDouble(StringFog.decrypt(""), ad.getRevenue())
            bundle.putString(StringFog.decrypt(""), networkPlacement ?: "")
            bundle.putString(StringFog.decrypt(""), shortName ?: "")
            bundle.putString(StringFog.decrypt(""), adNetworkName ?: "")
        }

        override fun onNativeAdClicked(nativeAd: MaxAd) {
            recordAdInfo(nativeAd)
            logEvent(StringFog.decrypt(""))
            callback.onAdClicked()
            sessionId?.let {
                AdNetworkTracker.onAdShown(nativeAd, it)
            }
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            // Cleared first, so showNativeAd rejects display while a failed load is being retried.
            nativeAdLoaded = false
            logEvent(StringFog.decrypt("") + error.getMessage())
            if (!loadFailureReported) {
                val adError = convertError(error)
                logEvent(StringFog.decrypt("") + adError)
                callback.onAdLoadFailed(adError)
                loadFailureReported = true
            }
            // Retry up to three times with an exponential delay.
            if (retryCount < 3) {
                val attempt = retryCount
                retryCount = attempt + 1
                // Same 2000, 4000 and 8000 ms schedule as the other retrying listeners, counted on
                // the shared retryCount.
                val delay = (Math.pow(2.0, attempt.toDouble()) * 2 * 1000).toLong()
                ThreadUtils.runDelayed({
                    logEvent(StringFog.decrypt("") + delay + StringFog.decrypt(""))
                    // Reuses the stored template. A retry scheduled before onDestroy does nothing,
                    // because the loader field is null by then.
                    nativeAdLoader?.loadAd(nativeTemplate)
                }, delay)
            }
        }

        override fun onNativeAdLoaded(nativeView: MaxNativeAdView?, ad: MaxAd) {
            recordAdInfo(ad)
            logEvent(StringFog.decrypt(""))
            nativePlacement = AdPlacementConfig.getPlacement(adKey!!)
            // The load time is recorded along with the placement of the newly loaded ad.
            nativeLoadTime = System.currentTimeMillis()
            nativeAdLoaded = true
            // A fresh load makes the ad displayable again, even if the previous one was already
            // shown.
            nativeAdShown = false
            // Registered again on every load; it only logs revenue events, and revenue reporting
            // itself happens in showNativeAd.
            nativeAdLoader!!.setRevenueListener {
                logEvent(StringFog.decrypt(""))
            }
            if (loadedNativeAd != null) {
                // The previous native ad is destroyed through the loader before its reference is
                // overwritten.
                nativeAdLoader!!.destroy(loadedNativeAd)
            }
            loadedNativeAd = ad
            // The container is emptied so the old ad view is gone; the new view is only added when
            // showNativeAd runs.
            nativeContainer?.removeAllViews()
            nativeAdView = nativeView
            callback.onAdLoaded(bundle)
        }
    }
}
