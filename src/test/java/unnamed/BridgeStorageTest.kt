/*
 * Checks that the bridge reads the consent flag live from PrefsManager and forwards profile
 * changes to the game only when a value changed, and that PrefsManager's setters turn null into
 * empty and prefer a session token over a plain token.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeStorageTest {
    @Test
    fun gameReadsConsentThroughTheBridgeAndHearsProfileChanges() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        activity.setGameCallbacks(object : EventCallbacks {
            override fun removeValue(key: String, direction: Int, stringValue: String?) { heard += key }
        })
        val prefs = PrefsManager.getInstance(activity)
        prefs.setConsentGiven(false)
        // hasValue with code 0 reads the stored consent each time it is called, so it follows the
        // setter from false to true.
        assertEquals(false, activity.bridge.hasValue("", 0, null))
        prefs.setConsentGiven(true)
        assertEquals(true, activity.bridge.hasValue("", 0, null))
        // Code 0 sends one callback to the game, which is the first entry in heard.
        activity.bridge.handleEvent("", 0, false, null)
        assertEquals(listOf(""), heard)
        // The nanoTime suffix makes the name differ from any value left by earlier runs, so the
        // notify sees a change.
        prefs.setFirstName("Ann" + System.nanoTime())
        prefs.notifyListeners()
        assertEquals(2, heard.size)
        // With nothing changed since the last notify, no further callback is sent.
        prefs.notifyListeners()
        assertEquals(2, heard.size)
    }

    @Test
    fun profileSettersKeepEmptyForNullAndNameJoinsBothParts() {
        val prefs = PrefsManager.getInstance(Robolectric.buildActivity(GameActivity::class.java).get())
        prefs.setAdKey(null)
        prefs.setFirstName("A")
        prefs.setSecondaryName(null)
        assertEquals("", prefs.secondaryName)
        assertEquals("A", prefs.displayName)
        prefs.setSessionToken(null)
        prefs.setToken("t")
        // When no session token is set, the plain token is used, and a session token set
        // afterwards takes over.
        assertEquals("t", prefs.preferredToken)
        prefs.setSessionToken("s")
        assertEquals("s", prefs.preferredToken)
    }
}
