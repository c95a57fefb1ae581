/*
 * Serves key lookups and events from a host that calls the EventCallbacks methods, and answers
 * most of them from PrefsManager values for the attached app. onAttach must run first, because the
 * lookup and event methods read appContext. Each incoming key is compared without regard to case
 * against a fixed set of keys. A matching key picks one stored value or one listener action.
 * Unmatched keys give null or do nothing. The many activity and input callbacks, plus the
 * remaining value methods, only forward to the interface defaults. The SignalsBridge built with
 * this instance is what gets registered with and removed from PrefsManager.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent

import okhttp3.internal.connection.StringFog

import org.json.JSONObject

class LifecycleAdBridge : ActivityLifecycleListener, EventCallbacks {

    /**
     * Set only in onAttach. If handleEvent, hasValue or getStringValue runs before onAttach,
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    private var activity: Activity? = null

    /**
     * These keys are computed once per instance. The two extra keys in getStringValue are instead
     * computed on each call.
     */
    private val consentKey = StringFog.decrypt("")
    private val blankKey = StringFog.decrypt("")
    private val installIdKey = StringFog.decrypt("")
    private val adKey = StringFog.decrypt("")
    private val secondaryTagKey = StringFog.decrypt("")
    private val secondaryNameKey = StringFog.decrypt("")
    private val tokenKey = StringFog.decrypt("")
    private val addListenerKey = StringFog.decrypt("")
    private val removeListenerKey = StringFog.decrypt("")

    val bridgeKey = StringFog.decrypt("")

    /**
     * One bridge per instance, so the remove event unregisters the same object that the add event
     * registered.
     */
    private val bridge = SignalsBridge(this)

    override fun onAttach(activity: Activity) {
        this.activity = activity
        // PrefsManager is always given the application context, never the activity.
        appContext = activity.applicationContext
    }

    /**
     * This override and the value methods below it add no behavior and return whatever the
     * interface default returns.
     */
    override fun getBooleanValue(key: String, stringValue: String, direction: Int): Boolean? {
       return super.getBooleanValue(key, stringValue, direction)
    }

    override fun getLongValue(key: String, index: Int, name: String?): Long? {
        return super.getLongValue(key, index, name)
    }

    override fun getFloatValue(key: String, index: Int, name: String?): Float? {
        return super.getFloatValue(key, index, name)
    }

    override fun getObjectValue(key: String, index: Int, name: String?): Any? {
        return super.getObjectValue(key, index, name)
    }

    override fun getDoubleValue(key: String, index: Int, name: String?): Double? {
        return super.getDoubleValue(key, index, name)
    }

    override fun getIntValue(key: String, index: Int, name: String?): Int? {

        return super.getIntValue(key, index, name)
    }

    override fun handleJson(json: JSONObject) {
        super.handleJson(json)
    }

    override fun putValue(key: String, index: Int, flag: Boolean, name: String, value: Any?) {
        super.putValue(key, index, flag, name, value)
    }

    override fun removeValue(key: String, index: Int, name: String?) {
        super.removeValue(key, index, name)
    }

    /**
     * Only the add and remove keys act. Any other event key is ignored, and direction, flag and
     * name are not read.
     */
    override fun handleEvent(eventKey: String, direction: Int, flag: Boolean, name: String?) {
        if (eventKey.equals(addListenerKey, true)) {
            PrefsManager.getInstance(appContext).addListener(bridge, true)
        } else if (eventKey.equals(removeListenerKey, true)) {
            PrefsManager.getInstance(appContext).removeListener(bridge)
        }
    }

    /**
     * Gives null, not false, for every key except the consent key, so an unmatched key stays apart
     * from a stored false.
     */
    override fun hasValue(key: String, direction: Int, name: String?): Boolean? {
        return if (key.equals(consentKey, true)) {
            PrefsManager.getInstance(appContext).isConsentGiven
        } else null
    }

    /**
     * Branches are tried in order and the first match wins. For example, installIdKey written in
     * different letter case still returns installId. The blank key gives an empty string without
     * reading prefs, and any unmatched key gives null.
     */
    override fun getStringValue(key: String, direction: Int, name: String?): String? {
        return when {
            key.equals(blankKey, true) -> ""
            key.equals(installIdKey, true) -> PrefsManager.getInstance(appContext).installId
            key.equals(adKey, true) -> PrefsManager.getInstance(appContext).adKey
            key.equals(secondaryTagKey, true) -> PrefsManager.getInstance(appContext).secondaryTag
            key.equals(secondaryNameKey, true) -> PrefsManager.getInstance(appContext).secondaryName
            key.equals(tokenKey, true) -> PrefsManager.getInstance(appContext).token
            key.equals(StringFog.decrypt(""), true) -> PrefsManager.getInstance(appContext).primaryEmail
            key.equals(StringFog.decrypt(""), true) -> PrefsManager.getInstance(appContext).firstName
            else -> null
        }
    }

    /**
     * This lifecycle callback and all the ones after it only forward to the interface defaults.
     */
    override fun onActivityCreated(
        activity: Activity,
        processId: Bundle
    ) {
        super.onActivityCreated(activity, processId)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
    }

    override fun onKeyDown(activity: Activity, event: KeyEvent): Boolean {
        return super.onKeyDown(activity, event)
    }

    override fun onKeyUp(activity: Activity, keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(activity, keyCode, event)
    }

    override fun onTouchEvent(activity: Activity, event: MotionEvent): Boolean {
        return super.onTouchEvent(activity, event)
    }

    override fun onKeyLongPress(activity: Activity, keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyLongPress(activity, keyCode, event)
    }

    override fun onGenericMotionEvent(activity: Activity, event: MotionEvent): Boolean {
        return super.onGenericMotionEvent(activity, event)
    }

    override fun onMenuItemSelected(activity: Activity, featureId: Int, item: MenuItem): Boolean {
        return super.onMenuItemSelected(activity, featureId, item)
    }

    override fun onKeyMultiple(activity: Activity, keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyMultiple(activity, keyCode, event)
    }

    override fun onNewIntent(activity: Activity, intent: Intent?) {
        super.onNewIntent(activity, intent)
    }

    override fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        super.onConfigurationChanged(activity, newConfig)
    }

    override fun onActivityPreResumed(activity: Activity) {
        super.onActivityPreResumed(activity)
    }

    override fun onActivityPostResumed(activity: Activity) {
        super.onActivityPostResumed(activity)
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    override fun onTrimMemory(activity: Activity, level: Int) {
        super.onTrimMemory(activity, level)
    }

    override fun onMultiWindowModeChanged(activity: Activity, isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(activity, isInMultiWindowMode)
    }

}
