/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every setter writes
 * through a single editor and commits synchronously before it returns. Getters return zero for
 * numbers, and null or a caller default for strings.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class SharedPrefs(context: Context, dbName:String) {

    private val prefs : SharedPreferences = context.getSharedPreferences(dbName, Context.MODE_PRIVATE)
    /**
     * One editor is created at construction and reused by every setter and by clear, and each call
     * commits only its own change.
     */
    private val editor: SharedPreferences.Editor = prefs.edit()

    fun getLong(key:String): Long {
        return prefs.getLong(key, 0)
    }

    fun putInt(key:String, value:Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    fun putString(key:String, value:String) {
        editor.putString(key, value)
        editor.commit()
    }



    fun clear() {
        editor.clear()
        editor.commit()
    }

    fun putLong(key:String, value:Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    fun getString(key:String):String? {
        return getStringOrDefault(key, null)
    }

    fun getStringOrDefault(key:String, dVal:String?):String? {
        return prefs.getString(key, dVal)
    }

    fun getFloat(key:String):Float {
        return prefs.getFloat(key, 0.0f)
    }
    fun putFloat(key:String, value:Float) {
        editor.putFloat(key, value)
        editor.commit()
    }

    fun getInt(key:String):Int {
        return prefs.getInt(key, 0)
    }

    companion object {
        private var instance: SharedPrefs? = null
        /**
         * Returns instance if it has been set; otherwise it builds a new wrapper over the file
         * named by the decoded string, without storing it.
         */
        fun getInstance(ctx: Context): SharedPrefs {
            val bVal = instance
            if(bVal === null) {
                return SharedPrefs(ctx, StringFog.decrypt(""))
            }
            return bVal
        }

        /**
         * Works like getInstance but takes a caller-chosen file name. If instance is set, it is
         * returned whatever sp is.
         */
        fun getInstanceNamed(ctx: Context, sp:String):SharedPrefs {
            val bVal = instance
            if(bVal === null) {
                return SharedPrefs(ctx, sp)
            }
            return bVal
        }
    }
}
