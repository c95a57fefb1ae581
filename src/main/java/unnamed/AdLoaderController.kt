/*
 * Coordinates loading and display of one ad slot. attachAd and onActivity start a load through
 * AdUnitConfigLoader unless one is already running or an entry is cached. loadAd and tryLoadAd
 * display a cached ad, or start a load behind a LottieLoadingDialog when no container is given.
 * The loader reports back to the AdCallbacks inner listener, which forwards events to listeners
 * from getItems, reports analytics through EventReporter, dismisses the dialog and resets the
 * loading and shown flags. When onAdImpression fires while shown is set, it calls tryLoadAd to
 * display the ad.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdLoaderController(
    slotId: String,
    type: LabelType,
    name: String,
    initializer: SdkInitializer3
) : BaseAdLoaderController(slotId, type, name, initializer) {
    /**
     * Stops a second load from starting. onActivity sets it when it starts a load. onAdClosed,
     * onAdFailedToLoad, onAdImpression and onAdFailedToShow clear it, but onAdExpired leaves it
     * unchanged.
     */
    private var loading = false
    /**
     * Only attachAd sets container and layoutIndex, and the values persist for later calls.
     * onActivity passes them to loadIntoContainer for splash types.
     */
    private var container: ViewGroup? = null
    /**
     * Created on the first loadAd that must load without a container, then reused by later calls.
     */
    private var fullScreenAd: LottieLoadingDialog? = null
    /**
     * Set by loadAd to mark that display was requested. Cleared on no network, on dialog dismiss,
     * by onAdExpired and by onAdFailedToShow. While it is set, tryLoadAd skips its request report
     * and onAdFailedToLoad sends a second report.
     */
    private var shown = false
    private var adContainer: ViewGroup? = null
    /**
     * Always equals adContainer != null, because setAdContainer is the only writer of both. When
     * it is false, the loading dialog is used and dismissed.
     */
    private var hasContainer = false
    private val loader = AdUnitConfigLoader(this, initializer, type, slotId)
    private var layoutIndex: Int = -1
    /**
     * Created once under a lock and shared by every load and show call, so all loader results
     * reach the same listener.
     */
    private val callbacks by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdCallbacks(initializer)
    }

    /**
     * Checks run in a fixed order: a running load returns, a cached entry for name returns, and no
     * network reports an internal error. Only then does a load start.
     */
    override fun onActivity(activity: Activity?) {
        super.onActivity(activity)
        if (loading) {
            SdkInitializer3.logger.log(StringFog.decrypt(""))
            return
        }
        SdkInitializer3.logger.log("[" + name + StringFog.decrypt(""))
        //有广告
        if (CacheManager.hasEntry(name)) {
            return
        }
        // Falls back to the activity held by logger when the argument is null.
        val act = activity ?: logger.activity
        // The network check receives the original activity argument, not act.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            callbacks.onAdFailedToLoad("", loader.getStateStore(), ErrorInfo.getInternalError())
            return
        }
        // Without any activity nothing starts and loading stays false, so a later call can still
        // load.
        if (act != null) {
            loading = true
            // The splash path is chosen when type's label contains the splash label as a
            // substring. It loads into the container and index stored by attachAd.
            if (type.label.contains(LabelType.splashLabel.label)) {
                loader.loadIntoContainer(name, type, act, container, layoutIndex, callbacks)
            } else {
                loader.startLoad(name, type, act, callbacks)
            }
        }
    }

    /**
     * The container and index must be stored before onActivity runs, because the splash load reads
     * them from the fields.
     */
    fun attachAd(activity: Activity?, container: ViewGroup?, index: Int) {
        this.container = container
        this.layoutIndex = index
        onActivity(activity)
    }

    fun release() {
        loader.release()
    }

    /**
     * Always replaces the ad container (null by default) and stores extras on the loader's state
     * store. It then either shows a cached ad, reports failure, or starts a load.
     */
    fun loadAd(
        activity: Activity?,
        extras: Map<String, Any>? = null,
        adContainer: ViewGroup? = null
    ) {
        SdkInitializer3.logger.log("[" + name + StringFog.decrypt(""))
        setAdContainer(adContainer)
        if (extras != null) {
            loader.getStateStore().extras = extras
            SdkInitializer3.logger.log(StringFog.decrypt("") + JsonMapUtil.toJsonAny(extras))
        } else {
            SdkInitializer3.logger.log(StringFog.decrypt(""))
        }
        // Set before branching so that tryLoadAd, onAdFailedToLoad and onAdImpression all see that
        // display was requested.
        shown = true
        val hasAd = CacheManager.hasEntry(name)
        EventReporter.report(
            StringFog.decrypt(""), EventReporter.createParams(name, type)
                .putInt(StringFog.decrypt(""), if (hasAd) 1 else 0)
                .putString(StringFog.decrypt(""), extras?.get(StringFog.decrypt(""))?.toString() ?: "")
                .bundle, extras
        )
        // With a cached entry the ad is shown at once. tryLoadAd then sees shown set and does not
        // repeat the request report already sent above.
        if (hasAd) {
            tryLoadAd(activity, extras, adContainer)
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            // No load ran, so the format and unit id are written into the state store before the
            // failure callback reads it.
            shown = false
            loader.getStateStore().setAdFormat(type)
            loader.getStateStore().setAdUnitId(name)
            callbacks.onAdFailedToLoad("", loader.getStateStore(), ErrorInfo.getInternalError())
        } else {
            if (!hasContainer) {
                if (fullScreenAd == null) {
                    // Throws if activity is null on this path.
                    fullScreenAd = LottieLoadingDialog.create(activity!!)
                    fullScreenAd?.callback = object : LottieLoadingDialog.DismissCallback {
                        override fun onDismiss(result: Int, reason: ProviderInfo?) {
                            // A result of 0 reports error 11012 to the callbacks. Any result
                            // clears shown.
                            if (result == 0) {
                                callbacks.onAdFailedToLoad(
                                    "",
                                    loader.getStateStore(),
                                    ErrorInfo.getError11012()
                                )
                            }
                            shown = false
                        }
                    }
                }
                // The dialog appears only when no container was given.
                fullScreenAd?.showWithTimer()
            }
            // If a load is already running, onActivity returns at once and the dialog waits for
            // that load's callbacks.
            onActivity(activity)
        }
    }

    /**
     * Returns the result of loader.show, or false when neither the argument nor logger has an
     * activity. The request report is sent only when shown is false, so loadAd and onAdImpression
     * calls do not report twice.
     */
    fun tryLoadAd(activity: Activity?, extras: Map<String, Any>? = null, adContainer: ViewGroup? = null): Boolean {
        SdkInitializer3.logger.log("[" + name + StringFog.decrypt(""))
        setAdContainer(adContainer)
        if (extras != null) {
            loader.getStateStore().extras = extras
            SdkInitializer3.logger.log(StringFog.decrypt("") + JsonMapUtil.toJsonAny(extras))
        } else {
            SdkInitializer3.logger.log(StringFog.decrypt(""))
        }
        if (!shown) {
            val hasAd = CacheManager.hasEntry(name)
            EventReporter.report(
                StringFog.decrypt(""), EventReporter.createParams(name, type)
                    .putInt(StringFog.decrypt(""), if (hasAd) 1 else 0)
                    .putString(StringFog.decrypt(""), extras?.get(StringFog.decrypt(""))?.toString() ?: "")
                    .bundle, extras
            )
        }
        val act = activity ?: logger.activity
        if (act != null) {
            return loader.show(name, act, callbacks, type, adContainer)
        }
        return false
    }

    /**
     * Passing null clears hasContainer, so the dialog path is used again.
     */
    fun setAdContainer(c: ViewGroup?) {
        adContainer = c
        hasContainer = c != null
    }

    /**
     * Every override looks up listeners by the ad's format through getItems. A null list is only
     * logged, and the analytics report still goes out.
     */
    private inner class AdCallbacks(private val initializer: SdkInitializer3) : ListenerBase() {
        override fun onAdShown(type: String, loadedAd: AdRequest2) {
            val items = getItems(loadedAd.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    it.onAdClosed(loadedAd, type)
                }
            }
            val builder =
                EventReporter.createAdParams(type, loadedAd)
                    .putLong(StringFog.decrypt(""), EventReporter.getElapsedMillis(loadedAd.adUnitId, StringFog.decrypt("")))
            EventReporter.report(StringFog.decrypt(""), builder.bundle, loadedAd.extras)
        }

        override fun onAdClosed(type: String, loadedAd: AdRequest2) {
            // Refreshing is cleared here and in onAdFailedToShow, and set by onAdExpired.
            loader.setRefreshing(false)
            val items = getItems(loadedAd.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    it.onAdClicked(loadedAd, type)
                }
            }
            // The dialog is dismissed only when there is no container, because only that path
            // opened it.
            if (!hasContainer) {
                fullScreenAd?.dismissSuccess()
            }
            val builder =
                EventReporter.createAdParams(type, loadedAd)
                    .putLong(StringFog.decrypt(""), EventReporter.getElapsedMillis(loadedAd.adUnitId, StringFog.decrypt("")))
            EventReporter.report(StringFog.decrypt(""), builder.bundle, loadedAd.extras)
            loading = false
        }

        override fun onAdRequested(type: String, loadedAd: AdRequest2) {
            val items = getItems(loadedAd.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    if (it is AdCallbackHolder) {
                        it.onAdRequested(loadedAd, type)
                    } else {
                        SdkInitializer3.logger.log(StringFog.decrypt("") + type + StringFog.decrypt("") + it)
                    }
                }
            }
        }

        override fun onAdLoaded(type: String, loadedAd: AdRequest2) {
            val items = getItems(loadedAd.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    if (it is AdCallbackHolder) {
                        it.onAdLoading(loadedAd, type)
                    } else {
                        SdkInitializer3.logger.log(StringFog.decrypt("") + type + StringFog.decrypt("") + it)
                    }
                }
            }
        }

        /**
         * The first report is always sent. The same parameters are reported a second time under a
         * second event only while shown is set.
         */
        override fun onAdFailedToLoad(type: String, request: AdRequest2, reason: ProviderInfo) {
            val builder =
                EventReporter.createAdParams(type, request)
                    .putInt(StringFog.decrypt(""), reason.level)
                    .putString(StringFog.decrypt(""), reason.label)
                    .putLong(StringFog.decrypt(""), EventReporter.getElapsedMillis(request.adUnitId, StringFog.decrypt("")))
            EventReporter.report(StringFog.decrypt(""), builder.bundle, request.extras)
            if (shown) {
                EventReporter.report(StringFog.decrypt(""), EventReporter.createAdParams(type, request)
                    .putInt(StringFog.decrypt(""), reason.level)
                    .putString(StringFog.decrypt(""), reason.label)
                    .putLong(StringFog.decrypt(""), EventReporter.getElapsedMillis(request.adUnitId, StringFog.decrypt("")))
                    .bundle, request.extras)
            }

            val items = getItems(request.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    it.onAdLoaded(request, reason, type)
                }
            }
            if (!hasContainer) {
                // Passes the failure reason to the dialog, so its dismiss callback can decide
                // whether to report.
                fullScreenAd?.dismissWithReason(reason)
            }
            loading = false
        }

        override fun onAdImpression(type: String, loadedAd: AdRequest2) {
            val items = getItems(loadedAd.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    it.onAdShown(loadedAd, type)
                }
            }
            val builder =
                EventReporter.createAdParams(type, loadedAd)
                    .putLong(StringFog.decrypt(""), EventReporter.getElapsedMillis(loadedAd.adUnitId, StringFog.decrypt("")))
            EventReporter.report(StringFog.decrypt(""), builder.bundle)
            SdkInitializer3.logger.logAd(StringFog.decrypt("") + shown, loadedAd)
            // Uses the initializer's activity and the ad's own extras. The ad container is passed
            // only when one was set, so tryLoadAd's setAdContainer keeps the current mode.
            // tryLoadAd skips its report because shown is still true.
            if (shown) {
                if (hasContainer) {
                    tryLoadAd(initializer.activity, loadedAd.extras, adContainer)
                } else {
                    tryLoadAd(initializer.activity, loadedAd.extras)
                }
            }
            // Cleared after the nested tryLoadAd call, so a load started during that call does not
            // see loading as true.
            loading = false
        }

        /**
         * Marks the loader refreshing and clears shown, so a later impression does not trigger
         * display. loading keeps its value.
         */
        override fun onAdExpired(type: String, loadedAd: AdRequest2) {
            loader.setRefreshing(true)
            shown = false

            val items = getItems(loadedAd.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    it.onAdError(loadedAd, type)
                }
            }
            val builder =
                EventReporter.createAdParams(type, loadedAd)
                    .putLong(StringFog.decrypt(""), EventReporter.getElapsedMillis(loadedAd.adUnitId, StringFog.decrypt("")))
            EventReporter.report(StringFog.decrypt(""), builder.bundle, loadedAd.extras)
            if (!hasContainer) {
                fullScreenAd?.dismissSuccess()
            }
        }

        override fun onAdFailedToShow(
            type: String,
            loadedAd: AdRequest2,
            reason: ProviderInfo
        ) {
            loader.setRefreshing(false)
            shown = false

            val items = getItems(loadedAd.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    it.onAdFailed(loadedAd, reason, type)
                }
            }
            if (!hasContainer) {
                fullScreenAd?.dismissWithReason(reason)
            }
            val builder =
                EventReporter.createAdParams(type, loadedAd)
                    .putInt(StringFog.decrypt(""), reason.level)
                    .putString(StringFog.decrypt(""), reason.label)
                    .putLong(StringFog.decrypt(""), EventReporter.getElapsedMillis(loadedAd.adUnitId, StringFog.decrypt("")))
            EventReporter.report(StringFog.decrypt(""), builder.bundle, loadedAd.extras)
            loading = false
        }

        /**
         * Revenue is reported before forwarding. Only AdCallbackHolder listeners receive it;
         * others are just logged.
         */
        override fun onAdRevenuePaid(type: String, loadedAd: AdRequest2, value: Marker) {
            val builder =
                EventReporter.createAdParams(type, loadedAd)
                    .putLong(StringFog.decrypt(""), EventReporter.getElapsedMillis(loadedAd.adUnitId, StringFog.decrypt("")))
            EventReporter.report(StringFog.decrypt(""), builder.bundle, loadedAd.extras)
            val items = getItems(loadedAd.adFormat)
            if (items == null) {
                SdkInitializer3.logger.log(StringFog.decrypt("") + type)
            } else {
                items.forEach {
                    if (it is AdCallbackHolder) {
                        SdkInitializer3.logger.log(StringFog.decrypt("") + type + StringFog.decrypt("") + it)
                        it.onAdRevenuePaid(loadedAd, value, type)
                    } else {
                        SdkInitializer3.logger.log(StringFog.decrypt("") + type + StringFog.decrypt("") + it)
                    }
                }
            }
        }
    }

    /**
     * Gives the inner listener a base that extends ControllerListener and still reaches this
     * controller's fields.
     */
    abstract inner class ListenerBase : ControllerListener()
}
