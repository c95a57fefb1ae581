/*
 * Checks that interfaceInfo maps the ILane bridge to the EventCallbacks class and that its eleven
 * role entries name exactly the methods reflection lists for EventCallbacks, apart from
 * handleJson.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    @Test
    fun interfaceInfoListsEveryBridgeMethod() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val lane = activity.interfaceInfo().getJSONObject("ILane")
        assertEquals(EventCallbacks::class.java.name, lane.getString("clazz"))
        val roles = listOf("getDouble", "getFloat", "getLong", "getInt", "getString", "getObject", "jump", "is", "on", "do", "set")
        // A set, so two roles that name the same method count once.
        val methods = roles.map { lane.getString(it) }.toSet()
        assertEquals(EventCallbacks::class.java.methods.map { it.name }.toSet() - "handleJson", methods)
    }
}
