package unnamed

import android.app.Application
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun activityShowsThePlayerAndForwardsLifecycle() {
        assertTrue(RuntimeEnvironment.getApplication() is GameApplication)
        val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        val content = controller.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!
        val player = content.getChildAt(0) as UnityPlayer
        assertEquals(controller.get(), UnityPlayer.currentActivity)
        controller.pause().stop().destroy()
        assertEquals(listOf("resume", "pause", "destroy"), player.calls.filter { it in setOf("resume", "pause", "destroy") })
    }
}
