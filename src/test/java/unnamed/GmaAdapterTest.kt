/*
 * Tests the Google Mobile Ads adapter parts: signal collection, the rewarded adapter and the
 * interstitial wrapper. Calls implements every listener interface and logs each callback as a
 * short string, so one list records the order of events across all of them; collect and rewarded
 * build the objects under test around it.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GmaAdapterTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    private class Calls : AdCallbacks, AdErrorHandler, SignalListener {
        val log = mutableListOf<String>()
        override fun onAdLoaded() { log += "loaded" }
        override fun onAdFailedToLoad(code: Int, message: String) { log += "failed" }
        override fun onAdOpened() { log += "opened" }
        override fun onUserEarnedReward() { log += "reward" }
        override fun onAdClosed() { log += "closed" }
        override fun handleError(error: AdErrors) { log += "error${error.code}" }
        override fun onSignalsCollected(signals: String) { log += signals }
        override fun onSignalsCollectionFailed(error: String) { log += "fail:$error" }
    }

    /**
     * Collects signals for the given interstitial and rewarded placement ids, then idles the
     * looper so the callback has arrived before the log is read.
     */
    private fun collect(inter: Array<String>, rewarded: Array<String>): Calls {
        val calls = Calls()
        GmaSignalCollector(SignalCache()).collectSignals(ctx, inter, rewarded, calls)
        ShadowLooper.idleMainLooper()
        return calls
    }

    @Test
    fun collectsQueryInfoPerPlacementAsJson() {
        // The single logged entry is a JSON object with one query-info string per placement id,
        // prefixed by the format.
        val json = JSONObject(collect(arrayOf("i1"), arrayOf("r1")).log.single())
        assertTrue(json.getString("i1").startsWith("interstitial-"))
        assertTrue(json.getString("r1").startsWith("rewarded-"))
        // With no placements, collection still reports once, with an empty string.
        assertEquals(listOf(""), collect(arrayOf(), arrayOf()).log)
    }

    private fun rewarded(unit: String, token: AdQueryToken?, calls: Calls) =
        RewardedAdAdapter(ctx, token, AdFormatConfig(unit, "ad-string"), calls, calls)

    @Test
    fun loadsAndShowsARewardedAd() {
        val calls = Calls()
        val token = AdQueryToken("r1")
        // QueryInfoCallback fills the token with the generated rewarded query info before the
        // adapter is built.
        com.google.android.gms.ads.query.QueryInfo.generate(ctx, com.google.android.gms.ads.AdFormat.REWARDED,
            AdRequest.Builder().build(), QueryInfoCallback(token, DeferredRunner().apply { hold() }))
        ShadowLooper.idleMainLooper()
        val ad = rewarded("unit", token, calls)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Showing before any load logs error2; after the load, a second show logs opened, reward
        // and closed.
        ad.show(activity)
        ad.loadAd { }
        ShadowLooper.idleMainLooper()
        ad.show(activity)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("error2", "loaded", "opened", "reward", "closed"), calls.log)
    }

    @Test
    fun rewardedLoadErrors() {
        val calls = Calls()
        // A null token logs error1, and an empty unit id with a token fails the load.
        rewarded("unit", null, calls).loadAd { }
        rewarded("", AdQueryToken("r"), calls).loadAd { }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("error1", "failed"), calls.log)
    }

    @Test
    fun interstitialWrapperPassesOnEvents() {
        val events = mutableListOf<GmaAdEvent>()
        val ad = InterstitialAd(ctx)
        val wrapper = InterstitialAdWrapper(ad, object : SignalMarker {})
        wrapper.setListener { events += it }
        // The wrapper's adListener is attached to the ad, so the ad's events pass through it to
        // the setListener lambda.
        ad.setAdListener(wrapper.adListener)
        // The first load has no unit id and fails; after the id is set, the next load succeeds and
        // the show opens and closes.
        ad.loadAd(AdRequest.Builder().build())
        ShadowLooper.idleMainLooper()
        ad.setAdUnitId("unit")
        ad.loadAd(AdRequest.Builder().build())
        ad.show()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(GmaAdEvent.LOAD_FAILED, GmaAdEvent.LOAD_SUCCEEDED, GmaAdEvent.OPENED, GmaAdEvent.CLOSED), events)
    }
}
