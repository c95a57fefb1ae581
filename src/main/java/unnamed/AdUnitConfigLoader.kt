package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import android.text.TextUtils
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AdUnitConfigLoader(
    private val host: BaseAdLoaderController,
    private val logger: SdkInitializer3,
    slot: LabelType,
    placementId: String
) : BaseAdController() {
    private val stateStore: AdRequest2
    private var adView: AdUnitCallbacks? = null
    private var refreshExecutor: ScheduledExecutorService? = null
    private var presenter: AdUnitLoader? = null
    private var container: ViewGroup? = null
    private var state: Int = 0
    private var activity: Activity? = null
    private var placementId: String? = null
    private var slot: LabelType? = null
    private var requestId: Int

    /**
     * Stores the placement ID and format and copies them into the request state.
     * The requestId starts at -1.
     */
    init {
        this.slot = slot
        this.placementId = placementId
        this.requestId = -1
        stateStore = AdRequest2()
        stateStore.setAdUnitId(placementId)
        stateStore.setAdFormat(slot)
    }

    /**
     * Sends an ad request for the given placement, tagged with a random request id.
     *
     * @param context the context performing the request
     * @param placementId the target ad slot placement ID
     * @param format the ad format
     * @param notifyListener whether the listener gets the fetched configuration on success
     * @param callbacks ad callback for lifecycle events
     * @param listener the load result listener
     */
    private fun sendRequest(
        context: Context,
        placementId: String,
        format: LabelType,
        notifyListener: Boolean,
        callbacks: AdUnitCallbacks,
        listener: AdLoadListener
    ) {
        SdkInitializer3.logDebug(
            "" + placementId + StringFog.decrypt("")
        )
        val requestInfo = AdRequestInfo(
            logger.getAppId(), placementId, format.label
        )
        requestInfo.restoreFromMap(logger.getParams())
        val requestUuid = UUID.randomUUID().toString()
        val prefs = SharedPrefsCache.getOrCreate(
            context,
            StringFog.decrypt("")
        )
        val callback = AdLoadCallback(
            context,
            this,
            prefs,
            placementId,
            format,
            requestUuid,
            notifyListener,
            listener,
            callbacks
        )

        ApiRequester.send(
            StringFog.decrypt(""),
            requestInfo,
            AdUnitConfig::class.java,
            callback
        )
    }

    /**
     * Runs once per refresh interval. While the state is 2 it only logs; otherwise it loads the ad
     * again when no cached entry is found for the placement.
     */
    private fun refreshTick(config: AdUnitConfig, interval: Int) {
        if (this.state == 2) {
            val elapsedSeconds = EventReporter.getElapsedMillis(
                config.placementId,
                StringFog.decrypt("")
            ) / 1000
            SdkInitializer3.logDebug(
                StringFog.decrypt("") + interval + StringFog.decrypt("") + elapsedSeconds + StringFog.decrypt(
                    ""
                )
            )
            return
        }

        val bestEntry = CacheManager.findBestEntry(config.placementId)
        val available = bestEntry != null
        SdkInitializer3.logDebug(
            StringFog.decrypt("") + interval + StringFog.decrypt("") + available + StringFog.decrypt(
                ""
            ) + bestEntry?.adConfig?.description + ' ' + bestEntry?.adConfig?.imageUrl + ']'
        )
        if (!available) {
            loadAd(
                this.placementId ?: "",
                this.slot ?: LabelType.nativeLabel,
                this.activity!!,
                this.adView!!,
                2
            )
        }
    }

    /** Sets the state to 2 when [refreshing] is true, else to 0. */
    fun setRefreshing(refreshing: Boolean) {
        this.state = if (refreshing) 2 else 0
        SdkInitializer3.info(
            StringFog.decrypt("") + refreshing + StringFog.decrypt("") + this.state + " " + this
        )
    }

    /**
     * Loads the ad for the given placement. A cached response of the same format is used right
     * away and requested again in the background when it is no longer fresh; a cached response of
     * another format fails the load; without a cached response a new request is sent.
     *
     * @param placementId the ad slot placement ID
     * @param format the ad format
     * @param activity the current activity
     * @param callbacks ad callback
     * @param form load mode, 0 for a normal load and 2 for a refresh
     */
    fun loadAd(
        placementId: String,
        format: LabelType,
        activity: Activity,
        callbacks: AdUnitCallbacks,
        form: Int
    ) {
        if (placementId.isEmpty()) {
            SdkInitializer3.info(
                StringFog.decrypt("")
            )
        } else {
            val listener: AdLoadListener = object : AdLoadListener {
                override fun onAdLoaded(config: AdUnitConfig) {
                    this@AdUnitConfigLoader.scheduleRefresh(config)
                    AdUnitConfigCache.logAdEvent(
                        placementId, format, StringFog.decrypt("") + config.settings
                    )
                    this@AdUnitConfigLoader.stateStore.setAdNetworkName(config.adType)
                    this@AdUnitConfigLoader.stateStore.setRequestId(config.extra)
                    this@AdUnitConfigLoader.stateStore.setPlacement(config.title)
                    this@AdUnitConfigLoader.stateStore.setAdConfig(config)
                    AdUnitFallbackResolver.instanceValue
                        .init(activity, placementId, config.settings)
                    if (AdUnitConfigCache.canLoadAd(
                            this@AdUnitConfigLoader.stateStore,
                            callbacks,
                            form
                        )
                    ) {
                        if (format.label.contains(LabelType.splashLabel.label)) {
                            this@AdUnitConfigLoader.getPresenter().loadInto(
                                activity,
                                this@AdUnitConfigLoader.container,
                                this@AdUnitConfigLoader.requestId,
                                callbacks
                            )
                        } else {
                            this@AdUnitConfigLoader.getPresenter().load(
                                activity, callbacks
                            )
                        }
                    }
                }
            }

            EventReporter.report(
                StringFog.decrypt(""),
                EventReporter.createParams(placementId, format)
                    .putInt(
                        StringFog.decrypt(""),
                        form
                    )
                    .bundle
            )
            val cachedConfig = AdUnitConfigCache.loadAdResponse(
                placementId, format
            )
            if (cachedConfig != null) {
                if (LabelType.parseLabel(cachedConfig.sceneId) != format) {
                    callbacks.onAdFailedToLoad(
                        "", this.stateStore, ErrorInfo.getCancelled()
                    )
                    return
                }

                if (!AdUnitConfigCache.isCacheFresh(this.stateStore)) {
                    sendRequest(activity, placementId, format, false, callbacks, listener)
                }
                listener.onAdLoaded(cachedConfig)
                return
            }
            sendRequest(activity, placementId, format, true, callbacks, listener)
        }
    }

    /** Receives a loaded ad configuration. */
    interface AdLoadListener {
        fun onAdLoaded(config: AdUnitConfig)
    }

    /**
     * Callback for a single ad request. Reports the request start, retry, success and failure
     * events, caches a newly fetched configuration and hands it to the load listener when asked to.
     */
    class AdLoadCallback(
        context: Context,
        private val ld: AdUnitConfigLoader,
        private val prefs: SharedPrefs,
        private val placementId: String,
        private val format: LabelType,
        private val requestUuid: String,
        private val notifyListener: Boolean,
        private val listener: AdLoadListener,
        private val callbacks: AdUnitCallbacks
    ) : ApiRequester.BaseCallback<AdUnitConfig>(context) {
        override fun onSuccess(config: AdUnitConfig, token: String) {
            ld.logger.setReady(true)
            val cached = PrefsHelper.getPrefixedString(this.prefs, this.placementId)
            val fromCache = !TextUtils.isEmpty(token) && token == cached
            EventReporter.report(
                StringFog.decrypt(""),
                EventReporter.createFullParams(
                    this.placementId,
                    this.format,
                    config.extra,
                    config.title
                )
                    .putString(StringFog.decrypt(""), this.requestUuid)
                    .putString(StringFog.decrypt(""), cached)
                    .putInt(StringFog.decrypt(""), if (fromCache) 1 else 0)
                    .putString(StringFog.decrypt(""), baseUrl ?: "")
                    .putInt(
                        StringFog.decrypt(""),
                        failureCounts[StringFog.decrypt("")] ?: 0
                    )
                    .putLong(
                        StringFog.decrypt(""),
                        EventReporter.getElapsedMillis(this.placementId, StringFog.decrypt(""))
                    )
                    .bundle
            )

            if (fromCache) {
                prefs.putLong(StringFog.decrypt("") + placementId, System.currentTimeMillis())
            } else {
                AdUnitConfigCache.saveAdResponse(this.placementId, this.format, config)
            }

            if (this.notifyListener) {
                this.listener.onAdLoaded(config)
            }
        }

        override fun onError(error: ProviderInfo) {
            this.callbacks.onAdFailedToLoad(
                "", this.ld.stateStore, error
            )
        }

        override fun onRequestFailed(error: ProviderInfo) {
            super.onRequestFailed(error)
            EventReporter.report(
                StringFog.decrypt(""),
                EventReporter.createParams(this.placementId, this.format)
                    .putString(StringFog.decrypt(""), this.requestUuid)
                    .putString(StringFog.decrypt(""), baseUrl ?: "")
                    .putInt(
                        StringFog.decrypt(""),
                        failureCounts[StringFog.decrypt("")] ?: 0
                    )
                    .putLong(
                        StringFog.decrypt(""),
                        EventReporter.getElapsedMillis(this.placementId, StringFog.decrypt(""))
                    )
                    .putInt(StringFog.decrypt(""), error.getLevel())
                    .putString(StringFog.decrypt(""), error.getLabel())
                    .bundle
            )
        }

        override fun onRequestStarted(context: Context, url: String) {
            EventReporter.report(
                url,
                EventReporter.createParams(this.placementId, this.format)
                    .putString(StringFog.decrypt(""), this.requestUuid)
                    .putString(StringFog.decrypt(""), baseUrl ?: "")
                    .putInt(
                        StringFog.decrypt(""),
                        failureCounts[StringFog.decrypt("")] ?: 0
                    )
                    .putString(
                        StringFog.decrypt(""),
                        PrefsHelper.getPrefixedString(this.prefs, this.placementId)
                    )
                    .bundle
            )
        }

        override fun onRetry(origin: String, error: ProviderInfo) {
            EventReporter.report(
                StringFog.decrypt(""),
                EventReporter.createParams(this.placementId, this.format)
                    .putString(StringFog.decrypt(""), this.requestUuid)
                    .putString(StringFog.decrypt(""), baseUrl ?: "")
                    .putInt(
                        StringFog.decrypt(""),
                        failureCounts[StringFog.decrypt("")] ?: 0
                    )
                    .putLong(
                        StringFog.decrypt(""),
                        EventReporter.getElapsedMillis(this.placementId, StringFog.decrypt(""))
                    )
                    .putInt(
                        StringFog.decrypt(""),
                        error.getLevel()
                    )
                    .putString(StringFog.decrypt(""), error.getLabel())
                    .bundle
            )
        }
    }

    /**
     * Shows the ad for the given placement if [AdUnitConfigCache.canLoadAd] allows it.
     *
     * @param placementId the ad unit ID
     * @param activity the activity context
     * @param callbacks ad callbacks for handling events
     * @param format the ad format to display
     * @param container the ViewGroup to hold the ad
     * @return true, if showing the ad is initiated; false otherwise
     */
    fun show(
        placementId: String,
        activity: Activity,
        callbacks: AdUnitCallbacks,
        format: LabelType,
        container: ViewGroup?
    ): Boolean {
        this.slot = format
        this.placementId = placementId
        stateStore.setAdUnitId(placementId)
        stateStore.setAdFormat(format)

        if (!AdUnitConfigCache.canLoadAd(stateStore, callbacks, -1)) {
            return false
        }

        ThreadUtils.runOnMainThread {
            this@AdUnitConfigLoader.showAd(
                activity, callbacks, container
            )
        }

        return true
    }

    /**
     * Retrieves the ad unit loader associated with this ad controller, creating it if necessary.
     *
     * @return the [AdUnitLoader] instance
     */
    fun getPresenter(): AdUnitLoader {
        if (this.presenter == null) {
            this.presenter = AdUnitLoader(
                this.stateStore,
                this.logger,
                object : AdReloader {
                    public override fun show(
                        placementId: String,
                        format: LabelType,
                        activity: Activity,
                        callbacks: AdUnitCallbacks,
                        form: Int
                    ) {
                        this@AdUnitConfigLoader.host.onActivity(activity)
                    }
                }
            )
        }
        return this.presenter!!
    }

    /**
     * Loads an ad into the specified container for the given activity.
     *
     * @param placementId the ad unit ID
     * @param format the ad format to load
     * @param activity the activity context
     * @param container the ViewGroup to hold the ad
     * @param loadId the request id passed on to the presenter
     * @param callbacks ad callbacks for handling events
     */
    fun loadIntoContainer(
        placementId: String,
        format: LabelType,
        activity: Activity,
        container: ViewGroup?,
        loadId: Int,
        callbacks: AdUnitCallbacks
    ) {
        this.container = container
        this.requestId = loadId
        startLoad(placementId, format, activity, callbacks)
    }

    /**
     * Starts the process of loading the ad.
     *
     * @param placementId the ad unit ID
     * @param slot the ad format to load
     * @param activity the activity context
     * @param callbacks ad callbacks for handling events
     */
    fun startLoad(placementId: String, slot: LabelType, activity: Activity, callbacks: AdUnitCallbacks) {
        this.placementId = placementId
        this.slot = slot
        this.activity = activity
        this.adView = callbacks
        this.presenter = null

        EventReporter.report(
            StringFog.decrypt(""),
            EventReporter.createParams(placementId, slot).bundle
        )
        SharedPrefs.getInstance(activity).putLong(
            StringFog.decrypt(""),
            System.currentTimeMillis()
        )

        stateStore.setAdUnitId(placementId)
        stateStore.setAdFormat(slot)
        loadAd(placementId, slot, activity, callbacks, 0)
    }

    /** Releases the resources associated with the ad presenter. */
    private fun releasePresenter() {
        getPresenter().release()
        this.presenter = null
    }

    /**
     * Shows the loaded ad in the specified container.
     *
     * @param activity the activity context
     * @param callbacks ad callbacks for handling events
     * @param container the ViewGroup to hold the ad
     */
    private fun showAd(activity: Activity, callbacks: AdUnitCallbacks, container: ViewGroup?) {
        getPresenter().show(activity, callbacks, container)
        this.presenter = null
    }

    /** Stops the refresh and releases the ad presenter. */
    fun release() {
        refreshExecutor?.shutdown()
        refreshExecutor = null
        ThreadUtils.runOnMainThread {
            releasePresenter()
        }
    }

    fun getStateStore(): AdRequest2 {
        return this.stateStore
    }

    /**
     * Starts a refresh that repeats every interval seconds taken from the ad's settings, unless one
     * is already scheduled. For the default scene, or an interval of zero or less, the running
     * refresh is shut down instead.
     */
    fun scheduleRefresh(config: AdUnitConfig) {
        val safeConfig = config
        val interval = (safeConfig.settings
            .requestAutoTimes ?: 0)
        if (safeConfig.sceneId == LabelType.defaultLabel.label) {
            SdkInitializer3.logDebug(StringFog.decrypt(""))
            if (this.refreshExecutor != null) {
                refreshExecutor!!.shutdown()
                refreshExecutor = null
            }
            return
        }

        if (interval <= 0) {
            SdkInitializer3.logDebug(
                StringFog.decrypt("") + interval + StringFog.decrypt("")
            )
            if (refreshExecutor != null) {
                refreshExecutor!!.shutdown()
                refreshExecutor = null
            }
            return
        }

        SdkInitializer3.logDebug(
            StringFog.decrypt("") + interval + StringFog.decrypt("")
        )
        if (refreshExecutor == null) {
            refreshExecutor = Executors.newScheduledThreadPool(1)
            refreshExecutor!!.scheduleAtFixedRate(
                object : Runnable {
                    override fun run() {
                        refreshTick(config, interval)
                    }
                },
                interval.toLong(),
                interval.toLong(),
                TimeUnit.SECONDS
            )
        }
    }
}
