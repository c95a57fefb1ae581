/*
 * Runs actions on the main thread: directly when already on it, otherwise posted to a main-looper
 * handler; a null action does nothing.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object ThreadUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(action: Runnable?) {
        if (SystemInfo.isMainThread()) {
            action?.run()
        } else {
            if (action != null) {
                mainHandler.post(action)
            }
        }
    }

    fun runDelayed(action: Runnable?, delayMillis: Long) {
        // A positive delay is always posted, even from the main thread; a delay of zero or less
        // behaves like runOnMainThread.
        if (delayMillis > 0) {
            if (action != null) {
                mainHandler.postDelayed(action, delayMillis)
            }
        } else if (SystemInfo.isMainThread()) {
            action?.run()
        } else {
            if (action != null) {
                mainHandler.post(action)
            }
        }
    }
}
