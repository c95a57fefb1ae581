/*
 * Builds the game Activity under Robolectric and checks that it hosts a UnityPlayer, registers
 * itself with the player and the ad layer, lets the player see text key input before a focused
 * view that consumes keys, and passes resume, pause and destroy on to the player.
 */
package unnamed

import android.app.Application
import android.view.KeyEvent
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun activityShowsThePlayerAndForwardsLifecycle() {
        assertTrue(RuntimeEnvironment.getApplication() is GameApplication)
        // setup() runs create, start and resume, which is where the first recorded "resume" comes
        // from.
        val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        val content = controller.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // The player must be the first child of the content view, or this cast fails.
        val player = content.getChildAt(0) as UnityPlayer
        assertEquals(controller.get(), UnityPlayer.currentActivity)
        // the ad layer loads the next ad for the game's Activity
        assertEquals(controller.get(), AdSdkInstance[controller.get()].settings.activity)
        // text input arrives as ACTION_MULTIPLE: the modules see it before a focused view that takes every key
        val field = android.view.View(controller.get()).apply { isFocusableInTouchMode = true; setOnKeyListener { _, _, _ -> true } }
        content.addView(field, 10, 10)
        assertTrue(field.requestFocus())
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().dispatchKeyEvent(KeyEvent(0, "zeus", 0, 0)))
        assertTrue(player.calls.any { it.startsWith("injectEvent") && "ACTION_MULTIPLE" in it })
        controller.pause().stop().destroy()
        // Only these three names are kept, so stop is not checked; an extra or reordered resume,
        // pause or destroy fails the comparison.
        assertEquals(listOf("resume", "pause", "destroy"), player.calls.filter { it in setOf("resume", "pause", "destroy") })
    }
}
