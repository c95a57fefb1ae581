/*
 * Overrides only handleEvent from EventCallbacks. One key turns a JSON payload into an analytics
 * event that AnalyticsHub starts or ends, a second key writes the payload to the log, and all
 * other keys are ignored. Both keys are compared without regard to case.
 */
package unnamed

import android.text.TextUtils

import okhttp3.internal.connection.StringFog

import org.json.JSONObject

class EventRouter : EventCallbacks, ActivityLifecycleListener {
    override fun handleEvent(key: String, direction: Int, flag: Boolean, stringValue: String?) {
        if (StringFog.decrypt("").equals(key, true)) {
            // 512 starts an event, 513 ends it; any other direction is ignored
            if (direction != 512 && direction != 513) return
            // A string that is not valid JSON throws JSONException here; nothing in this method
            // catches it, so it reaches the caller.
            val obj = if (stringValue == null) null else JSONObject(stringValue)
            val eventName = obj?.optString(StringFog.decrypt("")) ?: ""
            if (!TextUtils.isEmpty(eventName)) {
                val builder: EventBuilder?
                if (direction == 512) {
                    builder = AnalyticsHub.getInstance().startEvent(eventName)
                } else {
                    builder = AnalyticsHub.getInstance().endEvent(eventName)
                }
                // The name field is removed before the remaining fields are added as event
                // parameters, so it is not sent twice.
                obj?.remove(StringFog.decrypt(""))
                builder?.addParams(obj)
                builder?.send()
            }
            return
        }
        // This check is reached only when the first key did not match.
        if (StringFog.decrypt("").equals(key, true)) {
            Logger2.info(StringFog.decrypt(""), stringValue)
        }
    }
}
