/*
 * On each start command, the service takes the foreground with ResidentNotification's notification
 * under id 17123 when one is built. START_STICKY asks the system to restart it. Binding returns a
 * binder that exposes the service instance.
 */
package com.slotsjackpot.zeus.zeus.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import unnamed.ResidentNotification

// The resident foreground service that PermanentNotifier binds and starts; its notification is ResidentNotification's.
class ZeusNotificationService : Service() {
    inner class PermanentNotificationBinder : Binder() {
        val service: ZeusNotificationService
            get() = this@ZeusNotificationService
    }

    private val binder = PermanentNotificationBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ResidentNotification.buildNotification(this)?.let { startForeground(17123, it) }
        return START_STICKY
    }
}
