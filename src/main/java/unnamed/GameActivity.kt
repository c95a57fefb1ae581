/*
 * The module list is fixed at construction, and its order is the order of every forwarded
 * callback. On the way up (create, start, resume), super runs before the modules. On the way down
 * (pause, stop, destroy), the modules run first. Input goes to every module, and the platform's
 * default runs only when none of them handled it. The bridge broadcasts setter and event calls to
 * all of its targets. Its value getters return the first non-null answer in list order.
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

// The launcher Activity: hosts the game and its plug-in modules, forwards its callbacks to every module
// and hands each call that the game makes through EventCallbacks to the modules that implement it.
class GameActivity : Activity() {
    /**
     * List order is both the call order of the callbacks and the priority for bridge getters.
     * Modules that do not implement EventCallbacks never see bridge calls.
     */
    val modules: List<ActivityLifecycleListener> = listOf(UnityActivityHost(), LifecycleAdBridge(), EventRouter(), AdSlotManager())

    // The game's side calls this object; each call goes on to the modules that answer EventCallbacks.
    val bridge: EventCallbacks = object : EventCallbacks {
        // modules is declared above bridge, so it is already filled when this filter runs at
        // construction. Moving bridge above modules would make it see an uninitialised list.
        private val targets = modules.filterIsInstance<EventCallbacks>()

        // Asks the targets in order and stops at the first non-null answer. If the first target
        // returns null and the second returns 1.5f, the result is 1.5f and any later target is not
        // asked. If every target returns null, the result is null.
        private fun <T> first(call: (EventCallbacks) -> T?): T? {
            for (target in targets) {
                call(target)?.let { return it }
            }
            return null
        }

        // Setters and events go to every target and do not stop at the first one.
        override fun putValue(key: String, direction: Int, flag: Boolean, strValue: String, objectRef: Any?) =
            targets.forEach { it.putValue(key, direction, flag, strValue, objectRef) }

        override fun handleEvent(key: String, direction: Int, flag: Boolean, stringValue: String?) =
            targets.forEach { it.handleEvent(key, direction, flag, stringValue) }

        override fun handleJson(jsonObject: JSONObject) = targets.forEach { it.handleJson(jsonObject) }

        override fun removeValue(key: String, direction: Int, stringValue: String?) =
            targets.forEach { it.removeValue(key, direction, stringValue) }

        override fun getFloatValue(key: String, direction: Int, stringValue: String?) =
            first { it.getFloatValue(key, direction, stringValue) }

        override fun getBooleanValue(key: String, stringValue: String, direction: Int) =
            first { it.getBooleanValue(key, stringValue, direction) }

        override fun getStringValue(key: String, direction: Int, stringValue: String?) =
            first { it.getStringValue(key, direction, stringValue) }

        override fun getIntValue(key: String, direction: Int, stringValue: String?) =
            first { it.getIntValue(key, direction, stringValue) }

        override fun getObjectValue(key: String, direction: Int, stringValue: String?) =
            first { it.getObjectValue(key, direction, stringValue) }

        override fun getDoubleValue(key: String, direction: Int, stringValue: String?) =
            first { it.getDoubleValue(key, direction, stringValue) }

        override fun hasValue(key: String, direction: Int, stringValue: String?) =
            first { it.hasValue(key, direction, stringValue) }

        override fun getLongValue(key: String, direction: Int, stringValue: String?) =
            first { it.getLongValue(key, direction, stringValue) }
    }

    // The game hands in its own EventCallbacks object, through which the modules call back.
    fun setGameCallbacks(callbacks: EventCallbacks?) {
        // Stored on AdManager rather than in this Activity. Passing null clears it.
        AdManager.eventListener = callbacks
    }

    /**
     * Each module adds its entries into one shared JSONObject, in list order.
     */
    fun interfaceInfo(): JSONObject = JSONObject().also { json -> modules.forEach { it.putInterfaceInfo(json) } }

    // Every module hears the input; it counts as handled when any module handled it.
    private fun anyHandles(call: (ActivityLifecycleListener) -> Boolean) =
        modules.fold(false) { handled, module -> call(module) || handled }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Three separate passes. Every module is attached before any gets onCreate, and all have
        // had onCreate before any gets onActivityCreated.
        modules.forEach { it.onAttach(this) }
        modules.forEach { it.onCreate(this) }
        // On a first launch the saved state is null, so a fresh empty Bundle is passed instead and
        // modules always receive a Bundle.
        modules.forEach { it.onActivityCreated(this, savedInstanceState ?: Bundle()) }
    }

    override fun onStart() {
        super.onStart()
        // Unlike onCreate, the two hooks run module by module: module one gets onStart and
        // onActivityStarted before module two gets either.
        modules.forEach { it.onStart(this); it.onActivityStarted(this) }
    }

    override fun onRestart() {
        super.onRestart()
        modules.forEach { it.onRestart(this) }
    }

    override fun onResume() {
        // The pre-resume hook runs before super.onResume, and the resume hooks run after it.
        modules.forEach { it.onActivityPreResumed(this) }
        super.onResume()
        modules.forEach { it.onResume(this); it.onActivityResumed(this) }
    }

    override fun onPostResume() {
        super.onPostResume()
        modules.forEach { it.onActivityPostResumed(this) }
    }

    override fun onPause() {
        // Modules pause before super.onPause, the reverse of the start path where super runs
        // first.
        modules.forEach { it.onPause(this); it.onActivityPaused(this) }
        super.onPause()
    }

    override fun onStop() {
        modules.forEach { it.onStop(this); it.onActivityStopped(this) }
        super.onStop()
    }

    override fun onDestroy() {
        modules.forEach { it.onDestroy(this); it.onActivityDestroyed(this) }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Modules add their entries after super has written the platform's own state into
        // outState.
        modules.forEach { it.onSaveInstanceState(this, outState); it.onActivitySaveInstanceState(this, outState) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        modules.forEach { it.onRestoreInstanceState(this, savedInstanceState) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current, so modules that read the intent during or after
        // onNewIntent see the new one.
        setIntent(intent)
        modules.forEach { it.onNewIntent(this, intent) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        modules.forEach { it.onActivityResult(this, requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        modules.forEach { it.onRequestPermissionsResult(this, requestCode, permissions, grantResults) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        modules.forEach { it.onConfigurationChanged(this, newConfig) }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        modules.forEach { it.onMultiWindowModeChanged(this, isInMultiWindowMode) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        modules.forEach { it.onWindowFocusChanged(this, hasFocus) }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        modules.forEach { it.onLowMemory(this) }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        modules.forEach { it.onTrimMemory(this, level) }
    }

    @Deprecated("Forwarded to the modules as the platform calls it")
    override fun onBackPressed() {
        // Modules hear the press before super, because super.onBackPressed may finish the
        // Activity.
        modules.forEach { it.onBackPressed(this) }
        super.onBackPressed()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        modules.forEach { it.onUserLeaveHint(this) }
    }

    /**
     * The platform's menu handling runs only when no module handled the item.
     */
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean =
        anyHandles { it.onMenuItemSelected(this, featureId, item) } ||
            super.onMenuItemSelected(featureId, item)

    // The modules' onKeyDown(activity, event) is a dispatch hook: it sees every key event, ACTION_MULTIPLE too.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        anyHandles { it.onKeyDown(this, event) } || super.dispatchKeyEvent(event)

    /**
     * dispatchKeyEvent returns true without calling super when a module handled the event.
     * super.dispatchKeyEvent is what calls onKeyUp, so this method only runs for key events that
     * no module handled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        anyHandles { it.onKeyUp(this, keyCode, event) } ||
            super.onKeyUp(keyCode, event)

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean =
        anyHandles { it.onKeyLongPress(this, keyCode, event) } ||
            super.onKeyLongPress(keyCode, event)

    /**
     * Modules get keyCode and event but not repeatCount.
     */
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean =
        anyHandles { it.onKeyMultiple(this, keyCode, event) } ||
            super.onKeyMultiple(keyCode, repeatCount, event)

    /**
     * Every module sees each touch, and the default handling runs only when none returned true.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        anyHandles { it.onTouchEvent(this, event) } || super.onTouchEvent(event)

    override fun onGenericMotionEvent(event: MotionEvent): Boolean =
        anyHandles { it.onGenericMotionEvent(this, event) } ||
            super.onGenericMotionEvent(event)
}
