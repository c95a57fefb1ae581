/*
 * Drives each ad format (interstitial, rewarded, app-open, banner and native) through a live
 * GameActivity and counts the callbacks that come back to the game through the EventCallbacks set
 * in setUp. Each test uses its own slot number, so heardFor can pick one format's callbacks out of
 * the shared heard list. Most tests expect exactly two callbacks on their slot: one for the load
 * and one for the show.
 */
package unnamed

import android.widget.FrameLayout
import com.zeus.lots.slots.spin.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Under hidden strings the network check (getSystemService("")) never sees a network, so every load and show
// of a slot ends as a failure; these tests follow each format from its command or wrapper to the game.
@RunWith(RobolectricTestRunner::class)
class AdSlotsTest {
    // The game's side: the slot of each callback that reaches it, with its payload.
    private val heard = mutableListOf<Pair<Int, String?>>()
    /**
     * Built anew in setUp before every test, so no slot state carries over between tests.
     */
    private lateinit var activity: GameActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // The Int argument is the slot the assertions key on, and the String argument is the
        // payload; the key is dropped.
        activity.setGameCallbacks(object : EventCallbacks {
            override fun removeValue(key: String, direction: Int, stringValue: String?) {
                heard.add(direction to stringValue)
            }
        })
    }

    private fun heardFor(slot: Int) = heard.filter { it.first == slot }

    @Test
    fun interstitialCommandTellsTheGameOfTheLoadAndOfAShowWithNothingLoaded() {
        // Storing unit-7 under the built-in config's 7_ entry gives slot 7 an ad unit; two
        // identical commands must still leave only one callback, with an empty payload.
        JsonConfigLoader.getBuiltinConfig(activity).put("7_", "unit-7")
        activity.bridge.handleEvent("", 7, false, null)
        activity.bridge.handleEvent("", 7, false, null)
        assertEquals(listOf(7 to ""), heardFor(7))
        // A separate FloatAdView on the same unit shows with nothing loaded; its slot-7 listener
        // adds the second callback and leaves the view disabled and not ready.
        val interstitial = FloatAdView(activity, "unit-7").apply { show(PositionedAdListener(7)) }
        assertFalse(interstitial.isEnabled)
        assertFalse(interstitial.isReady(null))
        assertEquals(2, heardFor(7).size)
    }

    @Test
    fun rewardedLoadAndShowReachTheGame() {
        // The listener is registered before loadAd so that the load's callback reaches slot 8;
        // showAd with an extras map is then expected to return false.
        val rewarded = NativeAdView(activity, "unit-8").apply { registerListener(AdCallbackImpl(8)) }
        rewarded.loadAd(null)
        assertFalse(rewarded.showAd(mapOf("k" to "v")))
        assertEquals(2, heardFor(8).size)
    }

    @Test
    fun rewardReachesTheGameWithItsAmount() {
        // The reward path is called directly without any load, so the single slot-8 callback is
        // the reward, and its JSON payload carries the amount 5.
        AdCallbackImpl(8).onAdRevenuePaid(AdRequest2(), LabeledAmount(5, "coins"), "")
        assertEquals(5, JSONObject(heardFor(8).single().second!!).getInt(""))
    }

    @Test
    fun appOpenLoadAndShowReachTheGame() {
        // Together, bindActivity and isReady must yield the two slot-9 callbacks, and isReady
        // reports false.
        val appOpen = ActivityAdSlot(activity, "unit-9").apply { setAdListener(PositionedAdListener(9)) }
        appOpen.bindActivity()
        assertFalse(appOpen.isReady(null))
        assertEquals(2, heardFor(9).size)
    }

    @Test
    fun bannerLoadAndShowReachTheGame() {
        // renderAd loads into the container, and tryRenderAd on the same container returns false;
        // the pair leaves two callbacks on slot 10.
        val banner = NativeAdWrapper(activity, "unit-10").apply { setListener(PositionedListener(10)) }
        val container = FrameLayout(activity)
        banner.renderAd(container, null)
        assertFalse(banner.tryRenderAd(container, null))
        assertEquals(2, heardFor(10).size)
    }

    @Test
    fun nativeLoadIntoLayoutAndShowReachTheGame() {
        // loadAd takes the slot-11 listener up front; showIn inflates R.layout.native_ad into a
        // fresh frame, and canShow then reports false.
        val native = NativeAdHolder(activity, "unit-11").apply { loadAd(PositionedAdListener(11)) }
        native.showIn(FrameLayout(activity), R.layout.native_ad)
        assertFalse(native.canShow(null))
        assertEquals(2, heardFor(11).size)
    }
}
