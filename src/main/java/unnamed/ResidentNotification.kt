/*
 * Builds and posts one ongoing notification from a custom layout. Its text is localized by a
 * stored language code. A tap opens an activity through an implicit intent. The manager is cached
 * across calls, while the views and the notification are built fresh each time. Any failure is
 * logged and yields null.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import com.zeus.lots.slots.spin.R

object ResidentNotification {

    /**
     * The views are replaced on every build, so only the latest layout is kept.
     */
    private var remoteViews: RemoteViews? = null
    private var notificationManager: NotificationManager? = null

    fun buildNotification(context: Context): Notification? {
        try {
            // The manager is fetched only while it is still null, so the "s_perman" event is sent
            // once per process unless an earlier lookup failed.
            if (notificationManager == null) {
                notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                AnalyticsHub.getInstance().event("s_perman").send()
            }
            remoteViews = RemoteViews(context.packageName, R.layout.notification_zeus)
            val spUtils = SpUtils.getDefault(context)
            // Uses the saved notification language when one exists, and otherwise the device
            // language from DeviceUtils.
            val languageCode = spUtils.getString("key_notification_language_code", DeviceUtils.getLanguage())
            remoteViews?.setTextViewText(
                R.id.tv_description,
                HtmlCompat.fromHtml(
                    LocaleTextUtils.getLocalizedText(context, "residentText", languageCode),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            remoteViews?.setTextViewText(
                R.id.tv_btn_text,
                LocaleTextUtils.getLocalizedText(context, "residentBtnText", languageCode)
            )
            remoteViews?.setImageViewResource(R.id.iv_logo, DeviceUtils.getAppIconResId(context))
            remoteViews?.setTextViewText(R.id.tv_app_name, DeviceUtils.getAppLabel(context))
            val intent = Intent().apply {
                putExtra("key_is_notification_click", true)
                action = "com.slots.jackpot.zeus.action"
                addCategory("android.intent.category.DEFAULT")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Fixed request code 8888 with FLAG_UPDATE_CURRENT means repeated builds update the
            // same PendingIntent instead of creating new ones.
            val resultPendingIntent = PendingIntent.getActivity(
                context,
                8888,
                intent,
                DeviceUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )
            val channelId = "17123"
            // Channels exist only on Android O and later; creating the same id again does not make
            // a duplicate channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = "ZeusNotification"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(channelId, channelName, importance)
                notificationManager?.createNotificationChannel(mChannel)
            }
            // Ongoing and not auto-cancelled, so a tap does not remove the notification; with
            // only-alert-once set, later updates don't alert again.
            val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(DeviceUtils.getAppIconResId(context))
                .setCustomContentView(remoteViews)
                .setCustomHeadsUpContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setContent(remoteViews)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build()
            // The fixed id 17123 means each call replaces the previously posted notification.
            notificationManager?.notify(17123, notification)
            return notification
        } catch (ex: Throwable) {
            AndroidLogger.log("常驻通知栏加载异常：" + ex.message)
        }
        return null
    }
}
