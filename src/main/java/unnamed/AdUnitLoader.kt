/*
 * Runs one ad unit through a waterfall. Loading polls configs from the inherited queue one at a
 * time, builds or reuses an AdShowController for each request id and image URL, and then either
 * starts one shared request per request id or loads the ad straight away. Every controller reports
 * back through the single AdListenerProxy. The proxy forwards events to the caller's
 * AdUnitCallbacks, and on a load failure it polls the next config while the queue still holds
 * entries. show later picks a cached controller from CacheManager, and release destroys it. A call
 * to load made while the loading flag is set is dropped.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID

class AdUnitLoader(
    private val adRequest: AdRequest2,
    private val adContext: SdkInitializer3,
    private val requester: AdReloader
) : AdWaterfall(adContext, requester) {

    /**
     * One proxy serves every load and show of this unit, so each call to setDelegate replaces the
     * callbacks that earlier requests will reach.
     */
    private val listener = AdListenerProxy()
    /**
     * Holds controllers keyed by requestId followed by imageUrl; for requestId "r1" and imageUrl
     * "u" the key is "r1u". A config seen again therefore reuses its controller instead of
     * creating a new adapter.
     */
    private var loadedAds = LinkedHashMap<String, AdShowController>()
    /**
     * Holds the imageUrl of the most recently polled config. It is the key passed to failure
     * callbacks and to impression-info lookups.
     */
    private var currentKey = ""
    private var containerId = -1
    private var container: ViewGroup? = null
    /**
     * Guards startLoad against overlapping loads. It is set once a shared request starts and is
     * cleared when the queue runs dry, when a failure is reported or when an impression arrives.
     */
    private var loading = false
    /**
     * Chooses between loadAdInContainer and loadAd in showLoadedAd; only loadInto sets it to true.
     */
    private var containerMode = false

    // ---------- Loading ----------
    fun load(activity: Activity, callback: AdUnitCallbacks) {
        containerMode = false
        startLoad(activity, callback)
    }

    /** Loads the ad for display inside [container]. */
    fun loadInto(activity: Activity, container: ViewGroup?, containerId: Int, callback: AdUnitCallbacks) {
        containerMode = true
        this.container = container
        this.containerId = containerId
        startLoad(activity, callback)
    }

    private fun startLoad(activity: Activity, callback: AdUnitCallbacks) {
        // A second load while one is in flight only logs a warning, and its callback is never
        // invoked.
        if (loading) {
            SdkInitializer3.logWarning("${StringFog.decrypt("")}${adRequest.adUnitId}${StringFog.decrypt("")}")
            return
        }
        // The queue is refilled from the request only when nothing is left in it, so a partly
        // consumed waterfall resumes where it stopped.
        if (!hasQueued()) {
            parseResponse(adRequest)
        }
        // Clearing reported lets the proxy report one load failure for this new load.
        listener.reported = false
        loadAd(activity, callback)
    }

    private fun logAdInfo(msg: String, show: AdShowController?) {
        show?.let {
            Logger2.error(
                StringFog.decrypt(""),
                "[${it.adConfig.appId}${StringFog.decrypt("")}${it.adConfig.slotId}${StringFog.decrypt("")}${it.adConfig.format}${StringFog.decrypt("")}$msg"
            )
        }
    }

    fun loadAd(activity: Activity, callback: AdUnitCallbacks) {
        // An exhausted queue ends the load with a server error and clears loading.
        val config = pollNext() ?: run {
            loading = false
            logEvent(adRequest, StringFog.decrypt(""))
            callback.onAdFailedToLoad(currentKey, adRequest, ErrorInfo.getServerError())
            return
        }

        listener.setDelegate(activity, callback)

        // When the cache already holds an entry for this unit, the impression callback fires
        // directly without loading anything new.
        if (CacheManager.hasEntry(adRequest.adUnitId)) {
            log(adRequest, "${config.title}${StringFog.decrypt("")}")
            callback.onAdImpression(currentKey, adRequest)
            return
        }

        currentKey = config.imageUrl
        val cacheKey = "${config.requestId}$currentKey"
        var adAdapter = loadedAds[cacheKey]

        adRequest.putImpressionInfo(
            config.imageUrl,
            AdRequest2.ImpressionInfo(
                currentKey,
                config.requestId,
                config.title,
                config.price,
                Bundle()
            )
        )

        if (adAdapter == null) {
            val impressionProvider = createAdapter(adContext, config)
            // When no adapter can be built for this config, the next pending config is tried
            // recursively; only an empty pending list reports an unknown error.
            if (impressionProvider == null) {
                log(adRequest, "${config.title}${StringFog.decrypt("")}")
                if (getPending().isNotEmpty()) {
                    loadAd(activity, callback)
                } else {
                    callback.onAdFailedToLoad(currentKey, adRequest, ErrorInfo.getUnknownError())
                }
                return
            }
            adAdapter = AdShowController(adRequest, config, impressionProvider)
            loadedAds[cacheKey] = adAdapter
        }

        scheduleRequest(currentKey, adRequest, listener)

        // Until this request id has loaded, ads wait in nestedCache and only the first one starts the request
        if (adAdapter.lastErrorCode != 1 && boolCacheA[config.requestId] != true) {
            log(adRequest, StringFog.decrypt(""))
            var nestedMap = nestedCache[config.requestId]
            if (nestedMap == null) {
                nestedMap = HashMap()
            }
            nestedMap[currentKey] = adAdapter
            nestedCache[config.requestId] = nestedMap

            // Another config with the same request id has already started the request, so this
            // controller only waits in nestedCache.
            if (boolCacheB[config.requestId] == true) return
            boolCacheB[config.requestId] = true

            adAdapter.requestAd(currentKey, activity, object : AdRequestCallback {
                // currentKey is captured here because later loadAd calls overwrite it before this
                // request answers.
                private val requestKey = currentKey
                override fun onEvent(i: Int) {
                    if (i == 0) {
                        log(adRequest, "[${adRequest.getImpressionInfo(requestKey)?.adProviderName}${StringFog.decrypt("")}")
                        boolCacheB.remove(config.requestId)
                        listener.onAdFailedToLoad(requestKey, adRequest, AdError.AD_LOAD_ERROR)
                    } else if (i == 1) {
                        log(adRequest, "[${adRequest.getImpressionInfo(requestKey)?.adProviderName}${StringFog.decrypt("")}")
                        boolCacheA[config.requestId] = true
                        nestedCache[config.requestId]?.let { m ->
                            m.forEach { (k, v) ->
                                logAdInfo("$k${StringFog.decrypt("")}${v.adConfig.imageUrl}${StringFog.decrypt("")}", v)
                                showLoadedAd(k, v, activity, callback)
                            }
                            nestedCache.remove(config.requestId)
                        }
                    }
                }
            })
            loading = true
            return
        }

        // Reached when this controller last reported code 1 or the request id has already loaded,
        // so no new request is needed.
        showLoadedAd(currentKey, adAdapter, activity, callback)
    }

    fun showLoadedAd(
        key: String,
        adAdapter: AdShowController?,
        activity: Activity,
        callback: AdUnitCallbacks
    ) {
        logAdInfo(StringFog.decrypt(""), adAdapter)
        // A fresh UUID per load is stored in the impression bundle and handed to the controller,
        // which ties that load to its impression info.
        val uuid = UUID.randomUUID().toString()
        adRequest.getImpressionInfo(key)?.bundle?.putString(StringFog.decrypt(""), uuid)
        // A null controller loads nothing, but the UUID is still written to the bundle.
        if (containerMode) {
            adAdapter?.loadAdInContainer(uuid, activity, container, containerId, listener)
        } else {
            adAdapter?.loadAd(uuid, activity, listener)
        }
    }

    // ---------- Show ----------
    fun show(activity: Activity, callback: AdUnitCallbacks, container: ViewGroup?) {
        listener.setDelegate(activity, callback)
        val unitId = adRequest.adUnitId
        var adAdapter: AdShowController? = null

        // Every matched entry overwrites adAdapter with the unit's best cache entry, so after the
        // loop it holds the result from the last matching entry. Entries of the second kind also
        // collect their request ids for the priced pass, and all other entries go to the fallback
        // list.
        if (queue.isNotEmpty()) {
            val pricedIds = mutableListOf<String>()
            val fallbackIds = mutableListOf<String>()
            for (entry in queue) {
                when (entry.description) {
                    StringFog.decrypt("") -> adAdapter = CacheManager.findBestEntry(unitId)
                    StringFog.decrypt("") -> {
                        adAdapter = CacheManager.findBestEntry(unitId)
                        pricedIds.add(entry.requestId)
                    }
                    else -> fallbackIds.add(entry.requestId)
                }
            }

            // Prefer the entry with the highest positive amount
            if (adAdapter == null && pricedIds.isNotEmpty()) {
                var maxValue = 0.0
                for (id in pricedIds) {
                    val candidate = CacheManager.findBestEntry(unitId)
                    val sessionAmt = candidate?.adConfig?.getSession()?.getValue() ?: 0.0
                    // Only positive amounts qualify, and ties go to the later id: with amounts 0.5
                    // and 0.5 the second one replaces the first, while 0.0 is never chosen.
                    if (sessionAmt > 0.0 && sessionAmt >= maxValue) {
                        adAdapter = CacheManager.findBestEntry(unitId)
                        maxValue = sessionAmt
                    }
                }
            }

            if (adAdapter == null && fallbackIds.isNotEmpty()) {
                // The fallback pass stops at the first non-null result.
                for (id in fallbackIds) {
                    adAdapter = CacheManager.findBestEntry(unitId)
                    if (adAdapter != null) break
                }
            }
        } else {
            adAdapter = CacheManager.findBestEntry(unitId)
        }

        if (adAdapter != null) {
            adAdapter.showAd(activity, listener, container)
            // Entries with the default label stay in the cache after showing, and any other format
            // is removed once shown.
            if (adRequest.adFormat != LabelType.defaultLabel) {
                CacheManager.removeEntry(adRequest)
            }
        } else {
            // currentKey here is whatever the last load set, or the empty initial value if no load
            // ran.
            callback.onAdFailedToShow(currentKey, adRequest, AdError.CACHE_ERROR)
        }
    }

    // ---------- Release ----------
    fun release() {
        val unitId = adRequest.adUnitId
        // The cache entry is removed even when there was none to destroy.
        val entry = CacheManager.findBestEntry(unitId)
        if (entry != null) {
            entry.destroy()
        } else {
            logEvent(adRequest, StringFog.decrypt(""))
        }
        CacheManager.removeEntry(adRequest)
    }

    // ---------- Listener proxy ----------
    inner class AdListenerProxy : AdUnitCallbacks {
        private var delegate: AdUnitCallbacks? = null
        /**
         * Ensures at most one load failure reaches the delegate per load. An impression also sets
         * it, which suppresses later failures.
         */
        var reported = false
        private lateinit var activity: Activity

        fun setDelegate(activity: Activity, delegate: AdUnitCallbacks) {
            this.delegate = delegate
            this.activity = activity
        }

        override fun onAdReady(m: AdRequest2) { delegate?.onAdReady(m) }

        override fun onAdRequested(c: String, m: AdRequest2) { delegate?.onAdRequested(c, m) }

        override fun onAdLoaded(c: String, m: AdRequest2) { delegate?.onAdLoaded(c, m) }

        override fun onAdFailedToLoad(c: String, m: AdRequest2, i: ProviderInfo) {
            cancel(m)
            val empty = CacheManager.findBestEntry(m.adUnitId) == null
            // While configs remain queued and nothing is cached, a failure moves on to the next
            // config instead of being reported. delegate!! relies on loadAd having set it earlier.
            if (hasQueued() && empty) {
                log(adRequest, StringFog.decrypt(""))
                loadAd(activity, delegate!!)
                return
            }
            loading = false
            if (!reported) {
                reported = true
                // The delegate always receives a server error, whatever ProviderInfo the adapter
                // passed in.
                delegate?.onAdFailedToLoad(c, m, ErrorInfo.getServerError())
            }
        }

        override fun onAdFailedToShow(c: String, m: AdRequest2, i: ProviderInfo) {
            CacheManager.removeEntry(m)
            delegate?.onAdFailedToShow(c, m, i)
        }

        override fun onAdImpression(c: String, m: AdRequest2) {
            cancel(m)
            // The mark is keyed by the impression's adProviderCode. The !! throws if no impression
            // info was stored under c.
            boolCacheA[m.getImpressionInfo(c)?.adProviderCode!!] = true
            delegate?.onAdImpression(c, m)
            reported = true
            loading = false
        }

        override fun onAdClosed(c: String, m: AdRequest2) {
            AdUnitConfigCache.recordLoadTime(m.adUnitId)
            delegate?.onAdClosed(c, m)
            val cfg = adRequest.adConfig?.settings
            val shouldReload = adRequest.adConfig != null
                && cfg != null
                && cfg.requestAfterClose == 1

            // Requests the next ad after close when the settings ask for it
            if (shouldReload) {
                // Ads with the default label are never reloaded after close; only a warning is
                // logged.
                if (m.adFormat.label == LabelType.defaultLabel.label) {
                    SdkInitializer3.logWarning(StringFog.decrypt(""))
                    return
                }
                SdkInitializer3.logAdEvent(StringFog.decrypt(""), m, c)
                // The reload goes through the requester with a final argument of 1, reusing the
                // closed ad's unit, format and the current activity and delegate.
                requester.show(m.adUnitId, m.adFormat, activity, delegate!!, 1)
            } else {
                SdkInitializer3.logAdEvent(StringFog.decrypt(""), m, c)
            }
        }

        override fun onAdExpired(c: String, m: AdRequest2) {
            delegate?.onAdExpired(c, m)
            // After forwarding, an expiry bumps the unit's fail count and the tracker's impression
            // counts for the unit and format label.
            AdUnitConfigCache.incrementFailCount(m.adUnitId)
            ImpressionTracker().incrementImpressionCounts(m.adUnitId, m.adFormat.label)
        }

        override fun onAdShown(c: String, m: AdRequest2) {
            delegate?.onAdShown(c, m)
            // Each shown event increments the tracker's click counts for the unit and format
            // label.
            ImpressionTracker().incrementClickCounts(m.adUnitId, m.adFormat.label)
        }

        override fun onAdRevenuePaid(c: String, m: AdRequest2, h: Marker) {
            delegate?.onAdRevenuePaid(c, m, h)
        }
    }
}
