/*
 * Robolectric tests for notification posting and a few app helpers. NotificationHelper posts
 * pushes by type id with text picked by device locale, a service shows a resident foreground
 * notification, LottieLoadingDialog reports result codes, AppLauncher starts intents, and
 * NotchScreenHelper computes a notch height. The text helper inflates RemoteViews so the tests can
 * read the strings a user would see. Posted notifications and started activities are read back
 * from Robolectric shadows.
 */
package unnamed

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieCompositionFactory
import com.slotsjackpot.zeus.zeus.service.ZeusNotificationService
import com.zeus.lots.slots.spin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * A getter, so every use returns the current test's Application.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    /**
     * RemoteViews.apply inflates the views into a fresh FrameLayout parent so their text can be
     * read. The !! fails the test when the id is missing from the inflated layout.
     */
    private fun text(views: android.widget.RemoteViews, id: Int): String =
        views.apply(app, FrameLayout(app)).findViewById<TextView>(id)!!.text.toString()

    @Test
    fun pushNotificationIsPostedUnderItsTypeWithLocalizedViews() {
        // Type 1001 also serves as the notification id, because it is read back by that id below.
        // The channel is "c1", and the final 3 comes back in the tap intent as
        // key_polling_trigger_type.
        NotificationHelper.showNotification(app, 1001, "c1", "n1", 3)
        val n: Notification = shadowOf(manager).getNotification(1001)
        // Type 1001 is expected to use the big layout for the expanded view.
        assertEquals(R.layout.notification_zeus_big, n.bigContentView.layoutId)
        assertEquals("Daily bonus is ready", text(n.contentView, R.id.tv_description))
        assertEquals("Claim", text(n.bigContentView, R.id.tv_btn))
        assertEquals("c1", n.channelId)
        // savedIntent is the Intent inside the content PendingIntent. Its extras carry the type
        // and the trigger, and it resolves to GameActivity.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(1001, tap.getIntExtra("key_notification_type", 0))
        assertEquals(3, tap.getIntExtra("key_polling_trigger_type", 0))
        assertEquals(GameActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
    }

    @Test
    @Config(qualifiers = "de-rDE")
    // Text comes in the device's language where the table has it, else in English.
    fun textFollowsTheDeviceLanguageAndFallsBackToEnglish() {
        // Both types are posted under German qualifiers: 1001 has German text, while 1002's button
        // only has the English "Spin".
        NotificationHelper.showNotification(app, 1001, "c1", "n1", 1)
        NotificationHelper.showNotification(app, 1002, "c1", "n1", 1)
        assertEquals("Tagesbonus ist bereit", text(shadowOf(manager).getNotification(1001).contentView, R.id.tv_description))
        assertEquals("Spin", text(shadowOf(manager).getNotification(1002).bigContentView, R.id.tv_btn))
    }

    @Test
    fun residentServiceRunsInTheForegroundWithTheResidentNotification() {
        // create() followed by startCommand(flags 0, startId 1) starts the service the way the
        // system would, and the service must enter the foreground during these calls.
        val controller = Robolectric.buildService(ZeusNotificationService::class.java).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        // The resident notification is expected under the fixed id 17123.
        assertEquals(17123, service.lastForegroundNotificationId)
        // FLAG_ONGOING_EVENT must be set, so the notification cannot be swiped away.
        assertTrue(service.lastForegroundNotification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("Zeus has a gift for you", text(service.lastForegroundNotification.contentView, R.id.tv_description))
        val tap = shadowOf(service.lastForegroundNotification.contentIntent).savedIntent
        assertEquals(GameActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
        // The binder returned by onBind exposes the same service instance, so a bound client can
        // reach the service directly.
        val binder = controller.get().onBind(Intent()) as ZeusNotificationService.PermanentNotificationBinder
        assertEquals(controller.get(), binder.service)
    }

    @Test
    // The hidden animation name is "": the composition is given under the cache key Lottie makes of it.
    fun loadingDialogReportsSuccessReasonAndTimeout() {
        // This is a minimal composition of 30 frames at 30 fps and 135 by 135 pixels with no
        // layers. Parsing it synchronously puts it in Lottie's cache before the dialog looks it
        // up.
        LottieCompositionFactory.fromJsonStringSync("""{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":135,"h":135,"layers":[]}""", "asset_")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Int>()
        val dialog = LottieLoadingDialog.create(activity)
        // Only the result code is recorded, and the reason argument is ignored.
        dialog.callback = object : LottieLoadingDialog.DismissCallback {
            override fun onDismiss(resultCode: Int, reason: ProviderInfo?) { results.add(resultCode) }
        }
        // Each round shows the dialog again: dismissSuccess should record 1 and dismissWithReason
        // should record 2.
        dialog.showWithTimer()
        assertTrue(dialog.isShowing)
        dialog.dismissSuccess()
        dialog.showWithTimer()
        dialog.dismissWithReason(object : ProviderInfo {
            override fun getLevel() = 0
            override fun getLabel() = ""
        })
        dialog.showWithTimer()
        // The paused main looper's clock moves on by 3 seconds and runs the tasks that fall due,
        // which fires the dialog's timer without real waiting. Together with the cancel below, the
        // test expects exactly one more code, 0.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        dialog.cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1, 2, 0), results)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun appActionsStartTheirIntents() {
        // Launching the app's own package starts its launcher activity, GameActivity.
        assertTrue(AppLauncher.launchPackage(app, app.packageName))
        assertEquals(GameActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(AppLauncher.openStoreUrl(app, "https://example.org/app"))
        assertEquals(Uri.parse("https://example.org/app"), shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data)
        // An unknown package and an empty URI both return false. Neither starts an activity,
        // because the next started activity read below is the feedback intent.
        assertFalse(AppLauncher.launchPackage(app, "no.such.app"))
        assertFalse(AppLauncher.openUri(app, ""))
        assertTrue(AppLauncher.sendFeedbackEmail(app, "support@example.org"))
        // The feedback intent carries an extra containing the text 1.0(1.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("")!!.contains("1.0(1"))
        // nextStartedActivity removes each entry it returns, so null means nothing else was
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    // With the hidden brand keys no brand matches, so the checks in turn decide (here the system feature "").
    fun notchHeightOnlyForFullscreenWithANotch() {
        // The first check is not fullscreen and the second is fullscreen with no notch signal, and
        // both give 0. Once the system feature is reported, the height becomes 35 dp converted by
        // DisplayUtils.dpToPx.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(0, NotchScreenHelper.getNotchHeight(activity))
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(0, NotchScreenHelper.getNotchHeight(activity))
        shadowOf(app.packageManager).setSystemFeature("", true)
        assertEquals(DisplayUtils.dpToPx(35f), NotchScreenHelper.getNotchHeight(activity))
    }
}
