/*
 * Builds and posts a custom-layout notification for a given type. showNotification creates
 * collapsed and expanded RemoteViews and fills both through bindNotificationViews, with text from
 * LocaleTextUtils and icons from PollingChannels. It then wraps an implicit activity intent in a
 * PendingIntent, logs an analytics event, creates the channel on Android 8.0 and later, and posts.
 * The NotificationManager is fetched on the first call and reused after that.
 */
package unnamed

import android.annotation.SuppressLint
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

@SuppressLint("RemoteViewLayout")
object NotificationHelper {

    /** 通知管理器 */
    private var notificationManager: NotificationManager? = null

    /**
     * 填充通知文案/图标（按语言从配置表取文本），普通态与展开态复用。
     */
    private fun bindNotificationViews(ctx: Context, type: Int, rv: RemoteViews?, bigRv: RemoteViews?) {
        // A stored language code takes priority over the device language; getLocalizedText falls
        // back to the en text when that code has no entry.
        val languageCode = SpUtils.getDefault(ctx).getString("key_notification_language_code", DeviceUtils.getLanguage())
        // Shared content goes into both views; a null view is skipped, so either layout can be
        // omitted.
        listOf(rv, bigRv).forEach { view ->
            if (null == view) return@forEach

            //设置应用内文案
            view.setTextViewText(
                R.id.tv_description,
                HtmlCompat.fromHtml(LocaleTextUtils.getLocalizedText(ctx, "notiText$type", languageCode), HtmlCompat.FROM_HTML_MODE_LEGACY)
            )

            //设置logo图标
            view.setImageViewResource(R.id.iv_logo, DeviceUtils.getAppIconResId(ctx))

            //设置应用内类型图片
            view.setImageViewResource(R.id.iv_notification, PollingChannels.getIcons()[type] ?: R.drawable.push_1001_zeus)
        }

        // Only the expanded layout has the app name and the button; the button label comes from
        // the key PollingChannels gives for this type, or from the Claim key when it has none.
        bigRv?.let {
            //设置应用名称
            it.setTextViewText(R.id.tv_app_name, DeviceUtils.getAppLabel(ctx))

            //设置应用内type对应的按钮文本
            it.setTextViewText(R.id.tv_btn,
                LocaleTextUtils.getLocalizedText(ctx, PollingChannels.getLabels()[type] ?: "Claim", languageCode)
            )
        }
    }

    /**
     * 展示通知
     */
    fun showNotification(ctx: Context, type: Int, channelId: String, channelName: String, pollingTriggerType: Int) {
        //获取notification消息通知系统服务
        if (null == notificationManager) {
            notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        //1.自定义App内布局
        val rv            = RemoteViews(ctx.packageName, R.layout.notification_zeus_normal)
        val bigRv         = RemoteViews(ctx.packageName, R.layout.notification_zeus_big)

        bindNotificationViews(ctx, type, rv, bigRv)

        val notifyIntent = Intent().apply {
            putExtra("key_notification_type", type)
            putExtra("key_polling_trigger_type", pollingTriggerType)
            action = "com.slots.jackpot.zeus.action"
            addCategory(Intent.CATEGORY_DEFAULT)
            flags= Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // The type is both the request code and, in notify below, the notification id, so each
        // type keeps its own PendingIntent, and a new post of the same type replaces the old one
        // with updated extras.
        val notifyPendingIntent = PendingIntent.getActivity(ctx, type, notifyIntent, DeviceUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))

        //推送通知展示事件
        AnalyticsHub.getInstance().event("s_rpush")
            .triggerType(pollingTriggerType)
            .notificationType(type)
            .send()

        //适配 Android 8.0，设置通道 id 和通道名称并设置重要级别为高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationManager?.createNotificationChannel(channel)
        }

        //2.使用 NotificationCompat.Builder 创建并配置通知
        val notification = NotificationCompat.Builder(ctx, channelId)
            .setSmallIcon(DeviceUtils.getAppIconResId(ctx)) // 微通知图标
            .setCustomContentView(rv)        // 普通大小的布局
            .setCustomBigContentView(bigRv)  // 展开后的布局
            .setCustomHeadsUpContentView(rv)
            .setContentIntent(notifyPendingIntent)
            .setAutoCancel(true)
            .build()

        //发出通知
        notificationManager?.notify(type, notification)
    }
}
