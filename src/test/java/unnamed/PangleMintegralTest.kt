/*
 * Robolectric tests that drive two ad SDK adapters through AdShowController's request, load and
 * show steps, recording each callback by label. loadAndShow runs those steps in order and drains
 * the main looper after each one. It also counts the analytics items that SyncManager's storage
 * gains during the show. Static fields on TTAdSdk and MBridgeSDKFactory set the reward amount and
 * the unit ids that fail.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

// The waterfall (AdWaterfall.createAdapter) chooses the adapter by hidden network codes, where AppLovin's branch
// comes first, so these tests start at the AdShowController that the waterfall wraps round each entry, and read
// the AdUnitCallbacks it hands back to the waterfall.
@RunWith(RobolectricTestRunner::class)
class PangleMintegralTest {
    /**
     * lazy builds one Activity per test instance, on first use, and every loadAndShow call in that
     * test shares it.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * A getter, so each read creates a new instance.
     */
    private val owner get() = AdSdkInstance.createInstance(RuntimeEnvironment.getApplication(), "key")

    /**
     * Each callback appends a fixed label to log, and the expected lists in the tests are written
     * in these labels. For example, onAdImpression appends "loaded" and onAdExpired appends
     * "displayed". The revenue callback also keeps its value in reward.
     */
    private class Calls : AdUnitCallbacks {
        val log = mutableListOf<String>()
        var reward: Marker? = null
        override fun onAdLoaded(id: String, request: AdRequest2) { log += "loaded?" }
        override fun onAdShown(id: String, request: AdRequest2) { log += "clicked" }
        override fun onAdClosed(id: String, request: AdRequest2) { log += "closed" }
        override fun onAdRequested(id: String, request: AdRequest2) { log += "requested" }
        override fun onAdFailedToLoad(id: String, request: AdRequest2, error: ProviderInfo) { log += "loadFailed" }
        override fun onAdImpression(id: String, request: AdRequest2) { log += "loaded" }
        override fun onAdExpired(id: String, request: AdRequest2) { log += "displayed" }
        override fun onAdFailedToShow(id: String, request: AdRequest2, error: ProviderInfo) { log += "showFailed" }
        override fun onAdRevenuePaid(id: String, request: AdRequest2, adValue: Marker) { log += "reward"; reward = adValue }
    }

    /**
     * The controller gets one slot entry, and the same JSON object is passed on its own and as the
     * only list element.
     */
    private fun controller(adapter: BaseAdModule, format: LabelType, unit: String): AdShowController {
        val request = AdRequest2().apply { adUnitId = "slot"; adFormat = format }
        val entry = JSONObject().put("", unit)
        return AdShowController(request, AdSlotData("slot", "place", format, "net", "name", "", unit, 1.0, entry, listOf(entry)), adapter)
    }

    private fun idle() = ShadowLooper.idleMainLooper()
    /**
     * Counts up to 1000 items stored from offset 0. Taking a before and after difference isolates
     * what the show added.
     */
    private fun queued() = SyncManager.getInstance().storage.getItems(0, 1000).size

    /** Starts the SDK, loads and shows one format; returns the callbacks and how many events the show queued. */
    private fun loadAndShow(adapter: BaseAdModule, format: LabelType, unit: String = "unit"): Pair<Calls, Int> {
        val calls = Calls()
        val c = controller(adapter, format, unit)
        var started = -1
        // The request's callback must report 1 once the looper is drained, before loading starts.
        c.requestAd(unit, activity, object : AdRequestCallback { override fun onEvent(code: Int) { started = code } })
        idle()
        assertEquals(1, started)
        c.loadAd("uuid", activity, calls)
        idle()
        // The count is taken after loading, so only events queued by the show are measured.
        val before = queued()
        c.showAd(activity, calls, null)
        idle()
        return calls to queued() - before
    }

    /** The callbacks, and the revenue report (AnalyticsManager.track) queued once by the display. */
    private fun assertShown(result: Pair<Calls, Int>, vararg expected: String) {
        assertEquals(expected.toList(), result.first.log)
        assertEquals(1, result.second)
    }

    @Test
    fun pangleInterstitialRewardedAndAppOpenLoadAndShow() {
        assertShown(loadAndShow(PangleAdAdapter(owner), LabelType.bannerLabel), "requested", "loaded", "displayed", "closed")
        // A reward amount of 7 is expected to come back as the LabeledAmount passed to
        // onAdRevenuePaid.
        TTAdSdk.rewardAmount = 7
        val rewarded = loadAndShow(PangleAdAdapter(owner), LabelType.interstitialLabel)
        assertShown(rewarded, "requested", "loaded", "displayed", "reward", "closed")
        assertEquals(7, (rewarded.first.reward as LabeledAmount).getAmount())
        assertShown(loadAndShow(PangleAdAdapter(owner), LabelType.rewardLabel), "requested", "loaded", "displayed", "closed")
    }

    @Test
    fun pangleLoadFailureMovesOnAndBannerIsRefused() {
        // Loading the unit "bad" fails, and the following show then reports a show failure.
        TTAdSdk.failingIds += "bad"
        val failed = loadAndShow(PangleAdAdapter(owner), LabelType.bannerLabel, "bad").first
        assertEquals(listOf("requested", "loadFailed", "showFailed"), failed.log)
        // With defaultLabel no "requested" entry is logged, and load and show both fail.
        assertEquals(listOf("loadFailed", "showFailed"), loadAndShow(PangleAdAdapter(owner), LabelType.defaultLabel).first.log)
        // An app-open show with no ad loaded answers a show failure.
        assertEquals(listOf("requested", "loadFailed", "showFailed"),
            loadAndShow(PangleAdAdapter(owner), LabelType.rewardLabel, "bad").first.log)
    }

    @Test
    fun mintegralInterstitialRewardedAndSplashLoadAndShow() {
        assertShown(loadAndShow(MintegralAdapter(owner), LabelType.bannerLabel), "requested", "loaded", "displayed", "closed")
        val rewarded = loadAndShow(MintegralAdapter(owner), LabelType.interstitialLabel)
        assertShown(rewarded, "requested", "loaded", "displayed", "reward", "closed")
        assertTrue(rewarded.first.reward is LabeledAmount)
        // The decor view's child count is compared before and after, which checks that whatever
        // view the show adds to the window is removed by the time it closes.
        val decor = activity.window.decorView as ViewGroup
        val views = decor.childCount
        assertShown(loadAndShow(MintegralAdapter(owner), LabelType.rewardLabel), "requested", "loaded", "displayed", "closed")
        assertEquals(views, decor.childCount)
    }

    @Test
    fun mintegralLoadFailureMovesOnAndBannerIsRefused() {
        // The unit "bad" fails to load, so the show reports a failure after the request.
        MBridgeSDKFactory.failingIds += "bad"
        val failed = loadAndShow(MintegralAdapter(owner), LabelType.interstitialLabel, "bad").first
        assertEquals(listOf("requested", "loadFailed", "showFailed"), failed.log)
        assertEquals(listOf("loadFailed", "showFailed"), loadAndShow(MintegralAdapter(owner), LabelType.defaultLabel).first.log)
    }
}
