/*
 * Both public checks give the same answer: they compare this process's name, looked up by pid
 * among the running processes, with the package name.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process

// Start-up checks: the SDK starts only in the app's main process.
object MainProcessCheck {
    fun canInitialize(context: Context): Boolean = isMainProcess(context)

    fun isSupported(context: Context): Boolean = isMainProcess(context)

    private fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val name = manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        // An unknown name counts as the main process. That covers no ActivityManager, no process
        // list and no matching pid. A named secondary process, such as package name plus
        // ":remote", fails the check.
        return name == null || name == context.packageName
    }
}
