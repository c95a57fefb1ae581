/*
 * Declares a listener whose every method has an empty default body, so an implementer overrides
 * only the callbacks it needs. Each callback gets the Activity it concerns as its first argument,
 * except putInterfaceInfo, which gets a JSONObject to fill. Methods that return Boolean default to
 * false, which by the usual Android event convention means the event was not consumed.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import org.json.JSONObject

interface ActivityLifecycleListener {
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {}

    fun onActivityStarted(activity: Activity) {}

    fun onActivityStopped(activity: Activity) {}

    /**
     * Returns false by default so the event stays unconsumed; an override returns true to claim
     * it. Unlike onKeyUp and onKeyMultiple there is no keyCode parameter, so read it from event.
     */
    fun onKeyDown(activity: Activity, event: KeyEvent): Boolean {
        return false
    }

    fun onKeyUp(activity: Activity, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    fun onTouchEvent(activity: Activity, event: MotionEvent): Boolean {
        return false
    }

    fun onKeyLongPress(activity: Activity, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    fun onGenericMotionEvent(activity: Activity, event: MotionEvent): Boolean {
        return false
    }

    fun onActivityPaused(activity: Activity) {}

    fun onActivityResumed(activity: Activity) {}

    fun onActivityDestroyed(activity: Activity) {}

    fun onNewIntent(activity: Activity, intent: Intent?) {}

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
    }

    /**
     * savedInstanceState is non-null here, so this can only be called when a saved Bundle exists.
     */
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle) {}

    fun onTrimMemory(activity: Activity, level: Int) {}

    fun onMenuItemSelected(
        activity: Activity,
        panel: Int,
        item: MenuItem
    ): Boolean {
        return false
    }

    fun onKeyMultiple(
        activity: Activity,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        return false
    }

    fun onActivityPreResumed(activity: Activity) {}

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    fun onActivityPostResumed(activity: Activity) {}

    /**
     * onPause and onActivityPaused are separate methods with separate empty defaults, so
     * overriding one leaves the other a no-op.
     */
    fun onPause(activity: Activity) {}

    fun onResume(activity: Activity) {}

    fun onAttach(activity: Activity) {}

    fun onMultiWindowModeChanged(activity: Activity, isInMultiWindowMode: Boolean) {}

    fun onCreate(activity: Activity) {}

    fun onStart(activity: Activity) {}

    fun onRestart(activity: Activity) {}

    fun onStop(activity: Activity) {}

    fun onDestroy(activity: Activity) {}

    fun onBackPressed(activity: Activity) {}

    fun onUserLeaveHint(activity: Activity) {}

    fun onSaveInstanceState(activity: Activity, outState: Bundle) {}

    fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) {}

    fun onLowMemory(activity: Activity) {}

    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {}

    /**
     * The default leaves jsonObject unchanged; an override adds its own entries.
     */
    fun putInterfaceInfo(jsonObject: JSONObject) {}
}
