/*
 * These Robolectric tests cover the ad pipeline. Each test builds requests, configs and AppLovin
 * waterfall entries through the helpers, and drives AdUnitLoader, CacheManager, AdUnitConfigCache,
 * AdUnitConfigLoader or AdShowController. It then compares the labels its callbacks appended to
 * events. Work posted to the main looper runs only when a test idles it, so the tests call idle or
 * idleFor between steps. seed and several assertions reach private fields by reflection.
 * CacheManager, AdWaterfall.boolCacheB and AppLovinSdk.failingIds are reached statically, and each
 * test uses slot and unit names of its own.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.sdk.AppLovinSdk
import com.zeus.lots.slots.spin.R
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.LinkedList
import java.util.concurrent.ScheduledExecutorService

// Ad mediation: the waterfall, its cache, its limits and the show gate, with the AppLovin MAX stand-in.
@RunWith(RobolectricTestRunner::class)
class AdPipelineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val initializer = AdSdkInstance.get(app).settings
    /**
     * Every callback below appends a text label here, and the assertions compare whole lists, so
     * the order of labels is part of each check.
     */
    private val events = mutableListOf<String>()
    /**
     * The labels are the ones the assertions expect: onAdImpression logs "loaded", onAdExpired
     * "displayed", onAdShown "clicked" and onAdLoaded "loaded-call". Each label is followed by the
     * unit id and, for failures, by the error level.
     */
    private val callbacks = object : AdUnitCallbacks {
        override fun onAdLoaded(id: String, request: AdRequest2) { events += "loaded-call $id" }
        override fun onAdShown(id: String, request: AdRequest2) { events += "clicked $id" }
        override fun onAdClosed(id: String, request: AdRequest2) { events += "closed $id" }
        override fun onAdRequested(id: String, request: AdRequest2) { events += "requested $id" }
        override fun onAdFailedToLoad(id: String, request: AdRequest2, error: ProviderInfo) { events += "load failed $id ${error.level}" }
        override fun onAdImpression(id: String, request: AdRequest2) { events += "loaded $id" }
        override fun onAdExpired(id: String, request: AdRequest2) { events += "displayed $id" }
        override fun onAdFailedToShow(id: String, request: AdRequest2, error: ProviderInfo) { events += "show failed $id ${error.level}" }
        override fun onAdRevenuePaid(id: String, request: AdRequest2, adValue: Marker) { events += "reward $id" }
    }
    /**
     * Handed to each AdUnitLoader as its AdReloader; its show does nothing, so no test sees a
     * follow-up show through it.
     */
    private val noReload = object : AdReloader {
        override fun show(adType: String, lifecycle: LabelType, activity: Activity, requester: AdUnitCallbacks, placementId: Int) {}
    }

    /**
     * Runs the tasks now due on the paused main looper without moving the clock; delayed tasks
     * need idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun request(unit: String, format: LabelType = LabelType.bannerLabel) =
        AdRequest2().apply { setAdUnitId(unit); setAdFormat(format) }

    /**
     * Gives a config with blank strings, an empty entry list, the given priority and the given
     * settings, for tests that need a config but no server data.
     */
    private fun config(settings: AdUnitConfig.BigoAdSettings = AdUnitConfig.BigoAdSettings(), priority: Int = 1) =
        AdUnitConfig("", priority, "", "", "", "", "", emptyList(), settings)

    // One waterfall entry of the AppLovin network (platform id "") for the network unit [networkUnit].
    private fun entry(unit: String, networkUnit: String, price: Double, description: String = "x"): AdSlotData {
        // The same params object is the entry's parameters and the only item of its list, so both
        // carry the network unit.
        val params = JSONObject().put("", networkUnit)
        return AdSlotData(unit, "", LabelType.bannerLabel, "", "max", description, networkUnit, price, params, listOf(params))
    }

    // An AppLovin entry behind its own adapter, for one format of the request.
    private fun controller(unit: String, format: LabelType, adapter: AppLovinAdapter = AppLovinAdapter(AdSdkInstance.get(app))) =
        AdShowController(request("$unit-slot", format), entry("$unit-slot", unit, 1.0), adapter)

    // The entries a server response would give; AdWaterfall.parseResponse cannot build them under hidden keys
    // (NetworkConfig reads its unit list and its extra parameters under the same key "").
    @Suppress("UNCHECKED_CAST")
    private fun seed(loader: AdUnitLoader, vararg entries: AdSlotData) {
        // The queue field is declared on AdWaterfall, so it is looked up there and read from the
        // loader; entries are appended in the order given, after any already queued.
        val field = AdWaterfall::class.java.getDeclaredField("queue").apply { isAccessible = true }
        (field.get(loader) as LinkedList<AdSlotData>).addAll(entries)
    }

    @Test
    fun waterfallFallsThroughAFailedUnitAndCachesTheLoadedOne() {
        // Loads of wf-first are made to fail, so the 5.0 entry is requested first and fails, and
        // then the 1.0 entry is requested and loaded.
        AppLovinSdk.failingIds.add("wf-first")
        val req = request("wf-slot")
        val loader = AdUnitLoader(req, initializer, noReload)
        seed(loader, entry("wf-slot", "wf-first", 5.0), entry("wf-slot", "wf-second", 1.0))
        loader.load(activity, callbacks)
        idle()
        // A failure inside the waterfall adds no load-failed label; only the final success reaches
        // the callbacks.
        assertEquals(listOf("requested wf-first", "requested wf-second", "loaded wf-second"), events)
        // The cached controller's adConfig.imageUrl holds the network unit given to entry, which
        // shows that the second entry won.
        assertEquals("wf-second", CacheManager.findBestEntry("wf-slot")!!.adConfig.imageUrl)
    }

    @Test
    fun emptyWaterfallAndShowWithNothingLoadedFail() {
        // No entries are seeded, so the waterfall is empty from the start.
        val loader = AdUnitLoader(request("empty-slot").apply { setAdConfig(config()) }, initializer, noReload)
        loader.load(activity, callbacks)
        loader.show(activity, callbacks, null)
        // Both labels have a blank unit id, hence the double space; the load reports the server
        // error, and the show finds no cached ad.
        assertEquals(listOf("load failed  ${ErrorInfo.getServerError().level}", "show failed  ${AdError.CACHE_ERROR.level}"), events)
    }

    @Test
    fun timeoutReportsTheNetworkThatIsWaiting() {
        val req = request("to-slot")
        // Two impressions of the same request, with network ids pa and pb, are both marked in
        // boolCacheB before scheduling.
        req.putImpressionInfo("a", AdRequest2.ImpressionInfo("a", "pa", "", 0.0, Bundle()))
        req.putImpressionInfo("b", AdRequest2.ImpressionInfo("b", "pb", "", 0.0, Bundle()))
        AdWaterfall.boolCacheB["pa"] = true
        AdWaterfall.boolCacheB["pb"] = true
        val loader = AdUnitLoader(req, initializer, noReload)
        loader.scheduleRequest("a", req, callbacks)
        loader.scheduleRequest("b", req, callbacks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdCacheManager.cacheDurationMillis))
        // Only b, the request scheduled last, reports a timeout, and its network id pb is removed
        // from boolCacheB while pa stays.
        assertEquals(listOf("load failed b ${AdError.AD_LOAD_ERROR.level}"), events)
        assertEquals(setOf("pa"), AdWaterfall.boolCacheB.keys.filter { it == "pa" || it == "pb" }.toSet())
        // a later request with its own listener hears its own timeout
        val later = object : AdUnitCallbacks by callbacks {
            override fun onAdFailedToLoad(id: String, request: AdRequest2, error: ProviderInfo) { events += "later failed $id ${request.adUnitId}" }
        }
        // A third request with its own listener and unit id; the timeout must reach this listener
        // with this request, not the earlier callbacks.
        loader.scheduleRequest("c", request("to-later"), later)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdCacheManager.cacheDurationMillis))
        assertEquals("later failed c to-later", events.last())
    }

    @Test
    fun waterfallPutsTheMarkedEntryFirstThenTheHigherPriceWhateverTheInputOrder() {
        // The marked entry has the empty description of the preferred network and a lower price
        // than both of the others.
        val marked = AdSlotData("sort-slot", "", LabelType.bannerLabel, "", "max", "", "marked", 1.0, JSONObject(), emptyList())
        val high = entry("sort-slot", "high", 5.0)
        val low = entry("sort-slot", "low", 2.0)
        // Two input orders are tried, so the result cannot come from the seeding order.
        for (input in listOf(listOf(high, marked, low), listOf(low, marked, high))) {
            val req = request("sort-slot").apply { setAdConfig(config()) }
            val loader = AdUnitLoader(req, initializer, noReload)
            seed(loader, *input.toTypedArray())
            loader.parseResponse(req)
            // pollNext is drained until it returns null, mapping each entry to its imageUrl.
            assertEquals(listOf("marked", "high", "low"), generateSequence { loader.pollNext() }.map { it.imageUrl }.toList())
        }
    }

    @Test
    fun everyLoadOfTheSameLoaderReportsItsFailure() {
        AppLovinSdk.failingIds.addAll(listOf("again-first", "again-second"))
        val req = request("again-slot")
        val loader = AdUnitLoader(req, initializer, noReload)
        for (unit in listOf("again-first", "again-ok", "again-second")) {
            seed(loader, entry("again-slot", unit, 1.0))
            loader.load(activity, callbacks)
            idle()
            if (unit == "again-ok") {
                // The middle load is cached and then removed, so the third load cannot be answered
                // from the cache.
                assertEquals("again-ok", CacheManager.findBestEntry("again-slot")!!.adConfig.imageUrl)
                CacheManager.removeEntry(req)
            }
        }
        val failed = ErrorInfo.getServerError().level
        // Request labels are filtered out, which leaves one outcome label per load, with the
        // server error's level for each failure.
        assertEquals(listOf("load failed again-first $failed", "loaded again-ok", "load failed again-second $failed"),
            events.filter { !it.startsWith("requested") })
    }

    @Test
    fun cacheKeepsTheBestPayingAdPerUnit() {
        val req = request("cache-slot")
        req.putImpressionInfo("low", AdRequest2.ImpressionInfo("low", "", "", 1.0, Bundle()))
        req.putImpressionInfo("high", AdRequest2.ImpressionInfo("high", "", "", 5.0, Bundle()))
        val adapter = AppLovinAdapter(AdSdkInstance.get(app))
        val low = AdShowController(req, entry("cache-slot", "low", 1.0), adapter)
        val high = AdShowController(req, entry("cache-slot", "high", 5.0), adapter)
        CacheManager.addEntry("low", req, low)
        CacheManager.addEntry("high", req, high)
        // The 5.0 ad is the best; removing the entry for the request drops that ad, and the 1.0 ad
        // takes its place.
        assertEquals(high, CacheManager.findBestEntry("cache-slot"))
        CacheManager.removeEntry(req)
        assertEquals(low, CacheManager.findBestEntry("cache-slot"))
    }

    // An ad of [name] paying [price], cached for the unit of [req]; the description "" is the preferred network's
    private fun cached(req: AdRequest2, name: String, price: Double, description: String = "x"): AdShowController {
        // The impression is registered before the controller is built and cached under the same
        // name.
        req.putImpressionInfo(name, AdRequest2.ImpressionInfo(name, "", "", price, Bundle()))
        return AdShowController(req, entry(req.adUnitId, name, price, description), AppLovinAdapter(AdSdkInstance.get(app)))
            .also { CacheManager.addEntry(name, req, it) }
    }

    @Test
    fun cacheShowsTheHighestPayingAdFirstAndThePreferredOneBeforeAll() {
        val top = request("top-slot")
        val nine = cached(top, "nine", 9.0)
        cached(top, "three", 3.0)
        val five = cached(top, "five", 5.0)
        cached(top, "one", 1.0)
        assertEquals(nine, CacheManager.findBestEntry("top-slot"))
        // Removes nine from top-slot; five is checked only at the end, after another unit has been
        // filled.
        CacheManager.removeEntry(top)
        val pref = request("pref-slot")
        // An ad with the empty description paying 1.0 must beat a 5.0 ad of the same unit.
        val preferred = cached(pref, "p", 1.0, description = "")
        cached(pref, "q", 5.0)
        assertEquals(preferred, CacheManager.findBestEntry("pref-slot"))
        assertEquals(five, CacheManager.findBestEntry("top-slot"))
    }

    @Test
    fun cacheLookupOfOneUnitNeitherHidesNorRemovesAnotherUnitsAd() {
        val a = request("a-slot")
        val b = request("b-slot")
        val aLow = cached(a, "a-low", 1.0)
        val aHigh = cached(a, "a-high", 5.0)
        val bOnly = cached(b, "b-only", 2.0)
        assertEquals(aHigh, CacheManager.findBestEntry("a-slot"))
        assertEquals(bOnly, CacheManager.findBestEntry("b-slot"))
        // A repeated lookup of a-slot must change nothing, as the later assertions show.
        CacheManager.findBestEntry("a-slot")
        CacheManager.removeEntry(b)
        // b-slot's only ad is gone, and the removal for a-slot afterwards drops only a-high.
        assertNull(CacheManager.findBestEntry("b-slot"))
        CacheManager.removeEntry(a)
        assertEquals(aLow, CacheManager.findBestEntry("a-slot"))
    }

    @Test
    fun configTextWithoutASettingsObjectFailsWithAParseError() {
        // An empty object and an object whose value under "" is a number both throw JSONException.
        assertThrows(JSONException::class.java) { AdUnitConfig.parse("{}") }
        assertThrows(JSONException::class.java) { AdUnitConfig.parse("{\"\": 5}") }
    }

    @Test
    fun configCacheIsFreshForThirtyMinutes() {
        val req = request("fresh-slot")
        assertFalse(AdUnitConfigCache.isCacheFresh(req))
        // Saving a response stores its time, which makes the same unit fresh.
        AdUnitConfigCache.saveAdResponse("fresh-slot", LabelType.bannerLabel, config())
        assertTrue(AdUnitConfigCache.isCacheFresh(req))
        // A time 31 minutes old, written as a long under the slot id in the "" store, is one
        // minute past the limit.
        SharedPrefsCache.getOrCreate(app, "").putLong("fresh-slot", System.currentTimeMillis() - 31 * 60000L)
        assertFalse(AdUnitConfigCache.isCacheFresh(req))
    }

    @Test
    fun loadsAreRefusedWithoutNetwork() {
        // NetworkUtils asks for a hidden permission and service name, so the device always reads as offline
        val req = request("net-slot").apply { setAdConfig(config()) }
        // The last argument picks the failure callback: 0 reports a load failure and -1 a show
        // failure, both with the internal error and a blank unit id.
        assertFalse(AdUnitConfigCache.canLoadAd(req, callbacks, 0))
        assertFalse(AdUnitConfigCache.canLoadAd(req, callbacks, -1))
        assertEquals(listOf("load failed  ${ErrorInfo.getInternalError().level}", "show failed  ${ErrorInfo.getInternalError().level}"), events)
    }

    @Test
    fun unitKeepsItsOwnIdWhileNotLimited() {
        // stores kept from an earlier test's Application may hold another type under the shared hidden key: forget them
        ReflectionHelpers.getStaticField<HashMap<*, *>>(SharedPrefsCache::class.java, "instances").clear()
        // Settings with a substitute fullscreen unit are set for fl-slot, yet an AdUnitData whose
        // params name own-unit keeps own-unit as its cache key.
        AdUnitFallbackResolver.instanceValue.init(app, "fl-slot", AdUnitConfig.BigoAdSettings(noFullscreenAdm = "substitute"))
        assertEquals("own-unit", AdUnitData("fl-slot", "", "", JSONObject().put("", "own-unit")).getCacheKey())
    }

    @Test
    fun showGateRefusesAdsWhileOffline() {
        // NetworkUtils asks for a hidden permission and service name, so the device always reads as offline
        assertFalse(AdShowGateFactory().check(app))
        idle()
    }

    @Test
    fun refreshStartsAgainAfterAStopAndStopsWhenReleased() {
        val loader = AdUnitConfigLoader(BaseAdLoaderController("rf-slot", LabelType.bannerLabel, "rf-slot", initializer), initializer, LabelType.bannerLabel, "rf-slot")
        // refreshExecutor is private, so the test reads it by reflection after the last schedule.
        val field = AdUnitConfigLoader::class.java.getDeclaredField("refreshExecutor").apply { isAccessible = true }
        val every = AdUnitConfig("", 1, "", "scene", "", "", "", emptyList(), AdUnitConfig.BigoAdSettings(requestAutoTimes = 60))
        // Refresh values of 60, then 0, then 60 again: the executor read afterwards must be
        // running, and release must then shut it down.
        loader.scheduleRefresh(every)
        loader.scheduleRefresh(config(AdUnitConfig.BigoAdSettings(requestAutoTimes = 0)))
        loader.scheduleRefresh(every)
        val refresh = field.get(loader) as ScheduledExecutorService
        assertFalse(refresh.isShutdown)
        loader.release()
        assertTrue(refresh.isShutdown)
    }

    @Test
    fun loadAdKeepsTheCallersContainerWhenAnAdIsCached() {
        // An ad is cached for lc-slot first, so loadAd is answered from the cache.
        cached(request("lc-slot"), "lc", 1.0)
        val controller = AdLoaderController("lc-slot", LabelType.bannerLabel, "lc-slot", initializer)
        controller.loadAd(activity, null, FrameLayout(activity))
        // hasContainer is private; it must still be true after the cached path.
        val hasContainer = AdLoaderController::class.java.getDeclaredField("hasContainer").apply { isAccessible = true }
        assertTrue(hasContainer.getBoolean(controller))
    }

    @Test
    fun loadAndShowThroughAdUnitConfigLoaderWithTheAppLovinStandIn() {
        val host = BaseAdLoaderController("e2e-slot", LabelType.bannerLabel, "e2e-slot", initializer)
        val loader = AdUnitConfigLoader(host, initializer, LabelType.bannerLabel, "e2e-slot")
        // A blank config goes on the state store, and the presenter's waterfall is seeded with one
        // 2.0 entry.
        loader.getStateStore().setAdConfig(config())
        seed(loader.getPresenter(), entry("e2e-slot", "e2e-unit", 2.0))
        loader.getPresenter().load(activity, callbacks)
        idle()
        // AdUnitConfigLoader.show asks canLoadAd first, which refuses while offline; the presenter shows what is cached
        assertFalse(loader.show("e2e-slot", activity, callbacks, LabelType.bannerLabel, null))
        // The presenter shows the cached ad directly, without the canLoadAd check.
        loader.getPresenter().show(activity, callbacks, null)
        // Under hidden keys the cache's load time and ImpressionTracker's per-format count share the key "" in
        // one file: the display would read the time as a count and crash (see the report). Store a count there.
        SharedPrefsCache.getOrCreate(app, "").putInt("", 0)
        idle()
        // The show failure comes from AdUnitConfigLoader.show, and the displayed and closed labels
        // come from the presenter's show after idling.
        assertEquals(listOf("requested e2e-unit", "loaded e2e-unit", "show failed  ${ErrorInfo.getInternalError().level}",
            "displayed e2e-unit", "closed e2e-unit"), events)
    }

    @Test
    fun nativeLoadsWithoutAContainerAndARetryKeepsTheTemplate() {
        // A native load into no container, with the native_ad layout, must still request and load.
        controller("nat-bare", LabelType.splashLabel).loadAdInContainer("", activity, null, R.layout.native_ad, callbacks)
        idle()
        // nat-retry fails its first load, reported as TIMEOUT_ERROR, and is let through again
        // before the retry runs.
        AppLovinSdk.failingIds.add("nat-retry")
        val retried = controller("nat-retry", LabelType.splashLabel)
        retried.loadAdInContainer("", activity, FrameLayout(activity), R.layout.native_ad, callbacks)
        idle()
        AppLovinSdk.failingIds.remove("nat-retry")
        // Two seconds of clock time let the pending retry run and load, and the show then displays
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        retried.showAd(activity, callbacks, null)
        assertEquals(listOf("requested nat-bare", "loaded nat-bare", "requested nat-retry",
            "load failed nat-retry ${AdError.TIMEOUT_ERROR.level}", "loaded nat-retry", "displayed nat-retry"), events)
    }

    @Test
    fun destroyReleasesAnUnattachedBannerAndTheAppOpenAd() {
        val bannerAdapter = AppLovinAdapter(AdSdkInstance.get(app))
        // The adapter is kept so that the banner view it creates can be read from its private
        // bannerView field.
        val banner = controller("ban-unit", LabelType.defaultLabel, bannerAdapter)
        val appOpen = controller("open-unit", LabelType.rewardLabel)
        banner.loadAd("", activity, callbacks)
        appOpen.loadAd("", activity, callbacks)
        idle()
        val field = AppLovinAdapter::class.java.getDeclaredField("bannerView").apply { isAccessible = true }
        val bannerView = field.get(bannerAdapter) as View
        banner.destroy()
        appOpen.destroy()
        // a destroyed banner no longer answers when it goes on screen, a destroyed app-open ad no longer shows
        activity.addContentView(bannerView, ViewGroup.LayoutParams(-1, -1))
        appOpen.showAd(activity, callbacks, null)
        idle()
        // After the loads, only the app-open show failure is logged; attaching the banner adds no
        // label.
        assertEquals(listOf("requested ban-unit", "requested open-unit", "loaded ban-unit", "loaded open-unit",
            "show failed open-unit ${AdError.CACHE_ERROR.level}"), events)
    }
}
