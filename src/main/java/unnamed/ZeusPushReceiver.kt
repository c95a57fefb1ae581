/*
 * Each matching broadcast supplies a push type, a trigger number, the stored last-post time, an
 * interval and a setter. post shows the notification only when the switch is on, the interval has
 * passed and the install delay is reached, and it records the time first. register keeps at most
 * one receiver on the application context.
 */
package com.slotsjackpot.zeus.zeus.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import unnamed.NotificationHelper
import unnamed.PermanentNotifier
import unnamed.PollingChannels
import unnamed.PushConfig

// Posts a push notification on screen-on/unlock, the home key and the polling step (time tick), each
// under its PushConfig interval, its PermanentNotifier timestamp and the install delay.
class ZeusPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT -> post(context, PollingChannels.TYPE_UNLOCK, 1,
                PermanentNotifier.getScreenOnNotificationMillis(context), PushConfig.getUnlockIntervalMillis(),
                PermanentNotifier::setScreenOnNotificationMillis)
            // Only the homekey reason of a close-system-dialogs broadcast counts; other reasons
            // post nothing.
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> if (intent.getStringExtra("reason") == "homekey") post(context,
                PollingChannels.TYPE_HOME, 2, PermanentNotifier.getHomePushNotificationMillis(context),
                PushConfig.getHomeIntervalMillis(), PermanentNotifier::setHomePushNotificationMillis)
            Intent.ACTION_TIME_TICK -> post(context, PollingChannels.TYPE_POLLING, 3,
                PermanentNotifier.getStepNotificationMillis(context), PushConfig.getPollIntervalMillis(),
                PermanentNotifier::setStepNotificationMillis)
        }
    }

    private fun post(context: Context, type: Int, trigger: Int, lastMillis: Long, interval: Long, mark: (Context, Long) -> Unit) {
        val now = System.currentTimeMillis()
        // Example: with a 60000 ms interval and a last post at 100000, an event at 130000 returns
        // early, and one at 160000 posts.
        if (!PushConfig.isNotificationSwitchOn() || now - lastMillis < interval || !PermanentNotifier.isInstallIntervalReached(context)) return
        // The time is stored before showing, so a show that throws still starts a new interval.
        mark(context, now)
        NotificationHelper.showNotification(context, type, PollingChannels.getChannelId(type), PollingChannels.getChannelName(type), trigger)
    }

    companion object {
        private var receiver: ZeusPushReceiver? = null

        fun register(context: Context) {
            // Unregistering first keeps repeated register calls from leaving an older receiver
            // subscribed.
            unregister(context)
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_USER_PRESENT)
                addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                addAction(Intent.ACTION_TIME_TICK)
            }
            receiver = ZeusPushReceiver().also {
                // Registered on the application context, which unregister also uses, so the pair
                // matches whatever context callers pass.
                ContextCompat.registerReceiver(context.applicationContext, it, filter, ContextCompat.RECEIVER_EXPORTED)
            }
        }

        fun unregister(context: Context) {
            receiver?.let { context.applicationContext.unregisterReceiver(it) }
            receiver = null
        }
    }
}
