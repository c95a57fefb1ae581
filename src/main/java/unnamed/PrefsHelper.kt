/*
 * Stores and reads app state in a SharedPrefs store under fixed keys. There are two families of
 * string entries, each keyed by a fixed prefix followed by a caller-given index, plus single int
 * entries and long timestamps. Each setter writes one key and its matching getter reads that same
 * key back; nothing else ties the methods together.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object PrefsHelper {
    @JvmField val KEY_PREFIX: String = StringFog.decrypt("")
    @JvmField val DATA_PREFIX: String = StringFog.decrypt("")
    @JvmField val COUNTER_KEY: String = StringFog.decrypt("")
    @JvmField val LAST_SHOWN_KEY: String = StringFog.decrypt("")
    @JvmField val FLAG_KEY: String = StringFog.decrypt("")
    @JvmField val LAST_PUSH_KEY: String = StringFog.decrypt("")

    /**
     * The key is KEY_PREFIX with the index appended, so each distinct index holds its own value,
     * and writing the same index again replaces it.
     */
    fun setPrefixedString(prefs: SharedPrefs, value: String, index: String) {
        prefs.putString(KEY_PREFIX + index, value)
    }

    fun getPrefixedString(prefs: SharedPrefs, index: String): String {
        // The !! throws NullPointerException if getStringOrDefault returns null; otherwise an
        // absent key yields the empty-string default.
        return prefs.getStringOrDefault(KEY_PREFIX + index, "")!!
    }

    // -------------------- 直接保存/读取数据值 --------------------
    fun setDataString(prefs: SharedPrefs, value: String, index: String) {
        prefs.putString(DATA_PREFIX + index, value)
    }

    fun getDataString(prefs: SharedPrefs, index: String): String {
        return prefs.getStringOrDefault(DATA_PREFIX + index, "")!!
    }

    // -------------------- 计数器 --------------------
    fun setCounter(prefs: SharedPrefs, value: Int) {
        prefs.putInt(COUNTER_KEY, value)
    }

    fun getCounter(prefs: SharedPrefs): Int {
        return prefs.getInt(COUNTER_KEY)
    }

    // -------------------- 最后一次时间戳 --------------------
    fun setLastShownTime(prefs: SharedPrefs, timestamp: Long) {
        prefs.putLong(LAST_SHOWN_KEY, timestamp)
    }

    fun getLastShownTime(prefs: SharedPrefs): Long {
        return prefs.getLong(LAST_SHOWN_KEY)
    }

    // -------------------- 最后一次推送时间戳 --------------------
    fun setLastPushTime(prefs: SharedPrefs, timestamp: Long) {
        prefs.putLong(LAST_PUSH_KEY, timestamp)
    }

    fun getLastPushTime(prefs: SharedPrefs): Long {
        return prefs.getLong(LAST_PUSH_KEY)
    }

    // -------------------- 标志位 --------------------
    fun setFlag(prefs: SharedPrefs, value: Int) {
        prefs.putInt(FLAG_KEY, value)
    }

    fun getFlag(prefs: SharedPrefs): Int {
        return prefs.getInt(FLAG_KEY)
    }
}
