/*
 * Reads facts about the device and this package: install time, language, app label and icon,
 * lock-screen state, whether the app is in front, and PendingIntent flags for the running API
 * level. Most lookups catch failures and return a fallback instead of throwing, such as the
 * current time, "en", an empty label, false or 0.
 */
package unnamed

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object DeviceUtils {

    /**
    获取应用首次安装时间戳
     */
    fun getInstallTime(context: Context): Long {
        // When the package info is null or the lookup throws, the current time is returned, so the
        // app looks as if it was just installed.
        return try {
            val packageInfo: PackageInfo? =
                context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo?.firstInstallTime ?: System.currentTimeMillis()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    fun getLanguage():String{
        // Any Throwable from BuildFlags falls back to English.
        return try {
            BuildFlags.getLanguageCode()
        }catch (e:Throwable){
            e.printStackTrace()
            "en"
        }
    }

    /**
     * From API 31 the passed flag is ignored and replaced by FLAG_IMMUTABLE with
     * FLAG_UPDATE_CURRENT. Below that the flag is returned unchanged.
     */
    fun getPendingIntentFlags(flag: Int): Int {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else -> flag
        }
    }

    /**
     * From API 26 the answer is the screen state from ScreenStateHelper, not task information. If
     * that call throws, or on older versions, it compares the package of the top running task with
     * this app's package.
     */
    fun isAppInForeground(context: Context): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return ScreenStateHelper.getInstance().isScreenOn()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            val packageName = context.packageName
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val topActivityName: String =
                activityManager.getRunningTasks(1)[0].topActivity!!.packageName
            topActivityName == packageName
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including an empty task list or a null top activity, gives false.
            false
        }
    }

    fun isKeyguardLocked(context: Context): Boolean {
        // Returns false when the keyguard service is unavailable.
        val keyguardManager: KeyguardManager? = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        return keyguardManager?.inKeyguardRestrictedInputMode() ?: false
    }

    fun getAppLabel(context: Context): String {
        return try {
            // Resolves the label through its resource id. Any Throwable along the way gives an
            // empty string.
            context.resources.getString(context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.labelRes)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    fun getAppIconResId(context: Context): Int {
        return try {
            // Only a missing package is caught and mapped to 0. Other exceptions propagate to the
            // caller.
            context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.icon
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
    }
}
