/*
 * Converts between flat string-keyed maps and JSON text. Two builders assemble JSON by hand from a
 * map's entries in its iteration order, and a parser reads a JSON object back into a string map.
 * The builders write keys and values without escaping, so quotes or backslashes inside them pass
 * through unchanged.
 */
package unnamed

import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import org.json.JSONException
import org.json.JSONObject

/**
 * json字符串与Map映射工具
 */
class JsonMapUtil {

    companion object {
        //单例模式
        val instance: JsonMapUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JsonMapUtil() }

        /**
         * Map转json字符串
         *
         * @param data   map
         */
        fun toJson(data: MutableMap<String, String?>): String {
            val keys = data.keys.toTypedArray()
            val buffer = StringBuilder()
            buffer.append(StringFog.decrypt(""))
            for (i in keys.indices) {
                val key = keys[i]
                // A non-null value is wrapped in quotes; a null value falls to the else branch and
                // is written as the bare text null.
                if (data[key] != null) {
                    buffer.append("\"" + key + "\"")
                    buffer.append(StringFog.decrypt(""))
                    buffer.append("\"" + data[key].toString() + "\"")
                } else {
                    buffer.append("\"" + key + "\"")
                    buffer.append(StringFog.decrypt(""))
                    buffer.append(data[key].toString())
                }
                // The separator goes only between entries, so an empty map yields just the opening
                // and closing pieces.
                if (i != keys.size - 1) {
                    buffer.append(StringFog.decrypt(""))
                }
            }
            buffer.append(StringFog.decrypt(""))
            return buffer.toString()
        }

        /**
         * Map转json字符串
         *
         * @param data   map
         */
        fun toJsonAny(data: Map<String, Any?>): String {
            val keys = data.keys.toTypedArray()
            val buffer = StringBuilder()
            buffer.append(StringFog.decrypt(""))
            for (i in keys.indices) {
                val key = keys[i]
                // Quoting depends on the value's string form: only a value that prints as empty is
                // quoted, so an empty string becomes a pair of quotes, while every other value,
                // including non-empty strings and null, is written raw.
                if (data[key].toString().isEmpty()) {
                    buffer.append("\"" + key + "\"")
                    buffer.append(StringFog.decrypt(""))
                    buffer.append("\"" + data[key] + "\"")
                } else {
                    buffer.append("\"" + key + "\"")
                    buffer.append(StringFog.decrypt(""))
                    buffer.append(data[key].toString())
                }
                if (i != keys.size - 1) {
                    buffer.append(StringFog.decrypt(""))
                }
            }
            buffer.append(StringFog.decrypt(""))
            return buffer.toString()
        }

        /**
         *  json字符串转换为map
         *
         * @param jsonStr 原始json字符串
         */
        fun parseJson(jsonStr: String): MutableMap<String, String> {
            val data: MutableMap<String, String> = mutableMapOf()
            // Empty input returns a fresh empty map without attempting to parse.
            if (TextUtils.isEmpty(jsonStr)) {
                return mutableMapOf()
            }
            try {
                val jsonObj = JSONObject(jsonStr)
                // 遍历jsonObject数据，添加到Map对象
                val keys = jsonObj.keys()
                var key: String
                var value: String
                while (keys.hasNext()) {
                    key = keys.next().toString()
                    // getString turns non-string values such as numbers or nested objects into
                    // their text form.
                    value = jsonObj.getString(key)
                    if (value == StringFog.decrypt("")) {
                        value = ""
                    }
                    data[key] = value
                }
                return data
            } catch (e: JSONException) {
                e.printStackTrace()
                return mutableMapOf()
            }
        }
    }
}
