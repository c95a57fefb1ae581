/*
 * Hosts a UnityPlayer inside an Activity by forwarding that activity's lifecycle, configuration
 * and input callbacks to the player. onCreate builds the player and sets playerActive, and the
 * forwarding methods check that flag first. Callbacks that arrive before the player exists do
 * nothing, and the input handlers then return false. putInterfaceInfo separately describes the
 * EventCallbacks methods, found by reflection, as JSON.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.Window
import com.unity3d.player.UnityPlayer
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
class UnityActivityHost : ActivityLifecycleListener, EventCallbacks {
    private var player: UnityPlayer? = null
    private var playerActive = false

    override fun onStart(activity: Activity) = Unit
    override fun onStop(activity: Activity) = Unit
    override fun onRestart(activity: Activity) = Unit
    override fun onBackPressed(activity: Activity) = Unit
    override fun onUserLeaveHint(activity: Activity) = Unit
    override fun onSaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) = Unit

    override fun onResume(activity: Activity) {
        if (playerActive) player?.resume()
    }

    override fun onPause(activity: Activity) {
        if (playerActive) player?.pause()
    }

    override fun onLowMemory(activity: Activity) {
        if (playerActive) player?.lowMemory()
    }

    override fun onDestroy(activity: Activity) {
        if (playerActive) player?.destroy()
    }

    override fun onCreate(activity: Activity) {
        val current = UnityPlayer.currentActivity
        // When this activity is already Unity's current activity, no second player is built and
        // playerActive keeps its value.
        if (activity == current) return
        // Any other activity that currently holds Unity is finished before this one creates its
        // own player.
        current?.finish()

        // This must run before setContentView below, since Android rejects window features once
        // content has been added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A missing "unity" extra becomes an empty string and is written back, so the intent
        // always carries the extra as a String.
        val intentExtra = activity.intent.getStringExtra("unity").orEmpty()
        activity.intent.putExtra("unity", intentExtra)

        player = UnityPlayer(activity)
        activity.setContentView(player)
        player?.requestFocus()
        playerActive = true
    }

    override fun onNewIntent(activity: Activity, intent: Intent?) {
        if (playerActive) player?.newIntent(intent)
    }

    override fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        if (playerActive) player?.configurationChanged(newConfig)
    }

    override fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        if (playerActive) player?.windowFocusChanged(hasFocus)
    }

    override fun onTrimMemory(activity: Activity, level: Int) {
        // Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded, as a low-memory call; other levels are
        // ignored.
        if (playerActive && level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) player?.lowMemory()
    }

    /**
     * Only ACTION_MULTIPLE events are injected. Any other key-down returns false without reaching
     * the player, as it does when there is no player.
     */
    override fun onKeyDown(activity: Activity, event: KeyEvent): Boolean =
        playerActive && player?.let { event.action == KeyEvent.ACTION_MULTIPLE && it.injectEvent(event) } ?: false

    override fun onKeyUp(activity: Activity, keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyLongPress(activity: Activity, keyCode: Int, event: KeyEvent): Boolean =
        playerActive && player?.injectEvent(event) ?: false

    override fun onKeyMultiple(activity: Activity, keyCode: Int, event: KeyEvent): Boolean =
        playerActive && player?.injectEvent(event) ?: false

    override fun onTouchEvent(activity: Activity, event: MotionEvent): Boolean =
        playerActive && player?.injectEvent(event) ?: false

    override fun onGenericMotionEvent(activity: Activity, event: MotionEvent): Boolean =
        playerActive && player?.injectEvent(event) ?: false

    override fun onMenuItemSelected(activity: Activity, featureId: Int, item: MenuItem): Boolean =
        false

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = Unit

    // Stores EventCallbacks' method names under "ILane", keyed by a role derived from
    // each method's return type and parameter list.
    override fun putInterfaceInfo(jsonObject: JSONObject) {
        // The result has the shape {"ILane": {"clazz": class name, role: method name, ...}}.
        // Methods whose first parameter is Activity are skipped, as are equals, toString and
        // hashCode.
        val info = JSONObject()
        info.put("clazz", EventCallbacks::class.java.name)
        val methods = EventCallbacks::class.java.methods
        for (method in methods) {
            val backName = method.returnType.name
            val length = method.genericParameterTypes.size
            val genericParameterTypes = method.genericParameterTypes
            if ((genericParameterTypes.isEmpty() || method.genericParameterTypes[0] != Activity::class.java)
                && method.name != "equals" && method.name != "toString" && method.name != "hashCode"
            ) {
                // The first matching branch wins, using a case-insensitive substring test on the
                // return type name, so order matters: a long return is caught by getLong before
                // the int check, and java.lang.Integer also lands in getInt. A boolean method with
                // three parameters whose second is String maps to jump, or to is if that second
                // parameter is int.
                val key = when {
                    backName.contains("double", true) -> "getDouble"
                    backName.contains("float", true) -> "getFloat"
                    backName.contains("long", true) -> "getLong"
                    backName.contains("int", true) -> "getInt"
                    backName.contains("string", true) && length == 3 -> "getString"
                    backName.contains("object", true) -> "getObject"
                    backName.contains("boolean", true) && length == 3 &&
                        method.genericParameterTypes[1] == String::class.java -> "jump"
                    backName.contains("boolean", true) && length == 3 &&
                        method.genericParameterTypes[1] == Int::class.java -> "is"
                    length == 3 && method.genericParameterTypes[1] == Int::class.java -> "on"
                    length == 4 && method.genericParameterTypes[1] == Int::class.java -> "do"
                    length == 5 && method.genericParameterTypes[1] == Int::class.java -> "set"
                    else -> ""
                }
                // Methods with no role are left out. When two methods share a role, the later put
                // replaces the earlier, and getMethods returns methods in no set order.
                if (!TextUtils.isEmpty(key)) {
                    info.put(key, method.name)
                }
            }
        }
        jsonObject.put("ILane", info)
    }
}
