/*
 * Declares callbacks that take a string key, an integer direction and, for most, a string value.
 * Every getter returns null by default and every other method does nothing, so an implementer
 * overrides only the callbacks it handles. Both the typed getters and hasValue return nullable
 * results, so null stands for the default.
 */
package unnamed

import org.json.JSONObject

interface EventCallbacks {
    fun putValue(key: String, direction: Int, flag: Boolean, strValue: String, objectRef: Any?) {
    }

    fun getFloatValue(key: String, direction: Int, stringValue: String?): Float? {
        return null
    }

    fun getBooleanValue(key: String, stringValue: String, direction: Int): Boolean? {
        return null
    }

    fun handleEvent(key: String, direction: Int, flag: Boolean, stringValue: String?) {
    }

    fun getStringValue(key: String, direction: Int, stringValue: String?): String? {
        return null
    }

    fun handleJson(jsonObject: JSONObject) {
    }

    fun getIntValue(key: String, direction: Int, stringValue: String?): Int? {
        return null
    }

    fun getObjectValue(key: String, direction: Int, stringValue: String?): Any? {
        return null
    }

    fun getDoubleValue(key: String, direction: Int, stringValue: String?): Double? {
        return null
    }

    fun hasValue(key: String, direction: Int, stringValue: String?): Boolean? {
        return null
    }

    fun getLongValue(key: String, direction: Int, stringValue: String?): Long? {
        return null
    }

    fun removeValue(key: String, direction: Int, stringValue: String?) {
    }
}
