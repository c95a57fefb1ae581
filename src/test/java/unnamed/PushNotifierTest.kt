package unnamed

import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

// PermanentNotifier's resident notification and ZeusPushReceiver's push posts under PushConfig's switches and intervals.
@RunWith(RobolectricTestRunner::class)
class PushNotifierTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    @Test
    // Switch off (PushConfig's default before its config loads): no service, a "perman_failed" event.
    fun residentStartIsRefusedWhileTheSwitchIsOff() {
        PermanentNotifier.startPermanentNotification(app)
        assertNull(shadowOf(app).nextStartedService)
        ShadowLooper.idleMainLooper()
        assertTrue(SyncManager.getInstance().storage.getItems(0, 1000).any { it.data.contains("perman_failed") })
    }

    @Test
    // A trigger posts once per PushConfig interval after the time of its last post.
    fun receiverPostsOncePerInterval() {
        ReflectionHelpers.setStaticField(PushConfig::class.java, "notificationSwitch", true)
        // The receiver is kept in a static field, registered with an earlier test's Application: forget it.
        ReflectionHelpers.setStaticField(com.slotsjackpot.zeus.zeus.receiver.ZeusPushReceiver::class.java, "receiver", null)
        PermanentNotifier.refreshPushNotification(app)
        PermanentNotifier.setStepNotificationMillis(app, 0)
        repeat(2) { app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK)); ShadowLooper.idleMainLooper() }
        assertEquals(1, shadowOf(manager).size())
        manager!!.cancelAll()
        PermanentNotifier.setStepNotificationMillis(app, System.currentTimeMillis() - PushConfig.getPollIntervalMillis())
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK)); ShadowLooper.idleMainLooper()
        assertEquals(1, shadowOf(manager).size())
        PermanentNotifier.stopPermanentNotification(app)
        ReflectionHelpers.setStaticField(PushConfig::class.java, "notificationSwitch", false)
    }

    @Test
    // A bind whose service has not connected yet (or has died) is released by stop, so a later start can bind again.
    fun stopReleasesABindingThatIsNotConnected() {
        ReflectionHelpers.setStaticField(PermanentNotifier::class.java, "bound", true)
        PermanentNotifier.stopPermanentNotification(app)
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        assertFalse(ReflectionHelpers.getStaticField<Boolean>(PermanentNotifier::class.java, "bound"))
    }
}
