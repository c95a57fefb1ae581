/*
 * Holds one ad unit's configuration: ids, priority, type, scene, source, extra text, title, a list
 * of item maps and a BigoAdSettings block of request and fullscreen limits. AdConfigParser.parse
 * builds it from JSON text, and toJson writes the same keys back, so a cached copy can be parsed
 * again. Items are kept as maps from a key to nested JSON object text. Every JSON key comes from a
 * StringFog.decrypt call.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.util.TreeMap

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AdUnitConfig(
    val placementId: String,
    val priority: Int,
    val adType: String,
    val sceneId: String,
    private val sourceName: String,
    val extra: String,
    val title: String,

    val items: List<Any>,
    val settings: BigoAdSettings
) {

    /**
     * A StringFog.decrypt label goes before each field, and a closing brace ends the text; items
     * and settings print through their own toString.
     */
    override fun toString(): String {
        return StringFog.decrypt("") + placementId + StringFog.decrypt("") + priority +
            StringFog.decrypt("") + adType + StringFog.decrypt("") + sceneId +
            StringFog.decrypt("") + sourceName +
            StringFog.decrypt("") + extra +
            StringFog.decrypt("") + title +
            StringFog.decrypt("") + items +
            StringFog.decrypt("") + settings + "}"
    }

    // The JSON form that parse reads back (AdUnitConfigCache caches a configuration in it).
    fun toJson(): String {
        // Each item is cast to a Map, and each value's text is parsed back into a JSONObject. An
        // item that is not a map throws ClassCastException, and a value whose text is not a JSON
        // object throws JSONException.
        val list = JSONArray()
        for (item in items) {
            val obj = JSONObject()
            (item as Map<*, *>).forEach { (k, v) -> obj.put(k.toString(), JSONObject(v.toString())) }
            list.put(obj)
        }
        return JSONObject().put(StringFog.decrypt(""), placementId).put(StringFog.decrypt(""), priority)
            .put(StringFog.decrypt(""), adType).put(StringFog.decrypt(""), sceneId).put(StringFog.decrypt(""), sourceName)
            .put(StringFog.decrypt(""), extra).put(StringFog.decrypt(""), title).put(StringFog.decrypt(""), list)
            .put(StringFog.decrypt(""), settings.toJson()).toString()
    }

    /**
     * Built directly, the numbers default to null and the last three strings to empty text.
     * BigoAdSettingsParser.parse passes a value for every field, so parsed settings hold no null
     * numbers.
     */
    data class BigoAdSettings(
        private val appId: String? = null,
        val requestMaxTimes: Int? = null,
        val requestCooldown: Int? = null,
        val requestAutoTimes: Int? = null,
        val requestAfterClose: Int? = null,
        private val concurrentRequestCount: Int? = null,
        val fullscreenMaxCount: Int? = null,
        val fullscreenRecentCount: Int? = null,
        val fullscreenClickRate: Int? = null,
        val fullscreenRequestCooldown: Int? = null,
        val admMaxCount: Int? = null,
        val admRequestCooldown: Int? = null,
        val noFullscreenNoAdm: String? = "",
        val fullscreenNoAdm: String? = "",
        val noFullscreenAdm: String? = ""
    ) {

        /**
         * Writes the fifteen fields in declaration order, each after a StringFog.decrypt label,
         * with one label after the last; a null field prints as the text null.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append(StringFog.decrypt("")).append(appId).append(StringFog.decrypt("")).append(requestMaxTimes).append(StringFog.decrypt("")).append(requestCooldown).append(StringFog.decrypt("")).append(requestAutoTimes).append(StringFog.decrypt("")).append(requestAfterClose).append(StringFog.decrypt("")).append(concurrentRequestCount).append(StringFog.decrypt("")).append(fullscreenMaxCount).append(StringFog.decrypt("")).append(fullscreenRecentCount).append(StringFog.decrypt("")).append(fullscreenClickRate).append(StringFog.decrypt("")).append(fullscreenRequestCooldown).append(StringFog.decrypt("")).append(admMaxCount).append(StringFog.decrypt("")).append(admRequestCooldown).append(StringFog.decrypt("")).append(noFullscreenNoAdm).append(StringFog.decrypt("")).append(fullscreenNoAdm).append(StringFog.decrypt("")).append(noFullscreenAdm).append(StringFog.decrypt(""))
            return sb.toString()
        }

        /**
         * org.json removes a key whose put value is null, so a field left null is missing from
         * this output, and parse later fills in its default.
         */
        fun toJson(): JSONObject = JSONObject().put(StringFog.decrypt(""), appId)
            .put(StringFog.decrypt(""), requestMaxTimes).put(StringFog.decrypt(""), requestCooldown)
            .put(StringFog.decrypt(""), requestAutoTimes).put(StringFog.decrypt(""), requestAfterClose)
            .put(StringFog.decrypt(""), concurrentRequestCount).put(StringFog.decrypt(""), fullscreenMaxCount)
            .put(StringFog.decrypt(""), fullscreenRecentCount).put(StringFog.decrypt(""), fullscreenClickRate)
            .put(StringFog.decrypt(""), fullscreenRequestCooldown).put(StringFog.decrypt(""), admMaxCount)
            .put(StringFog.decrypt(""), admRequestCooldown).put(StringFog.decrypt(""), noFullscreenNoAdm)
            .put(StringFog.decrypt(""), fullscreenNoAdm).put(StringFog.decrypt(""), noFullscreenAdm)

        companion object BigoAdSettingsParser {
            @JvmStatic
            fun parse(jsonObject: JSONObject): BigoAdSettings {
                // Missing keys fall back as follows: empty appId; 999 for requestMaxTimes; 0 for
                // requestCooldown, requestAutoTimes and requestAfterClose; 1 for
                // concurrentRequestCount; 80, 10, 30 and 300 for the four fullscreen numbers; 10
                // for admMaxCount; 300 for admRequestCooldown; and empty text for the three
                // strings. optInt also accepts a numeric string.
                return BigoAdSettings(
                    jsonObject.optString(StringFog.decrypt(""), ""),
                    jsonObject.optInt(StringFog.decrypt(""), 999),
                    jsonObject.optInt(StringFog.decrypt(""), 0),
                    jsonObject.optInt(StringFog.decrypt(""), 0),
                    jsonObject.optInt(StringFog.decrypt(""), 0),
                    jsonObject.optInt(StringFog.decrypt(""), 1),
                    jsonObject.optInt(StringFog.decrypt(""), 80),
                    jsonObject.optInt(StringFog.decrypt(""), 10),
                    jsonObject.optInt(StringFog.decrypt(""), 30),
                    jsonObject.optInt(StringFog.decrypt(""), 300),
                    jsonObject.optInt(StringFog.decrypt(""), 10),
                    jsonObject.optInt(StringFog.decrypt(""), 300),
                    jsonObject.optString(StringFog.decrypt(""), ""),
                    jsonObject.optString(StringFog.decrypt(""), ""),
                    jsonObject.optString(StringFog.decrypt(""), "")
                )
            }
        }
    }

    companion object AdConfigParser {

        // Each array entry becomes a sorted map of key -> nested JSON object text
        @JvmStatic
        @Throws(JSONException::class)
        private fun parseItems(jsonArray: JSONArray?): List<*> {
            // Each array slot adds exactly one map, and a slot that is not a JSON object adds an
            // empty one. A null array gives length 0 and an empty list.
            val list = mutableListOf<Map<String, String>>()
            val length = jsonArray?.length() ?: 0
            for (i in 0 until length) {
                val map: MutableMap<String, String> = TreeMap()
                val jsonObject = jsonArray?.optJSONObject(i)
                if (jsonObject != null) {
                    val keys = jsonObject.keys()
                    if (keys != null) {
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // getJSONObject throws JSONException when a value is not an object,
                            // and that aborts parse as a whole. The object is kept as its compact
                            // text, so {"a": 1} is stored as {"a":1}.
                            val value = jsonObject.getJSONObject(key).toString()
                            map[key] = value
                        }
                    }
                }
                list.add(map)
            }
            return list
        }


        @JvmStatic
        @Throws(JSONException::class)
        fun parse(jsonStr: String): AdUnitConfig {
            // Throws JSONException when the text is not a JSON object.
            val jsonObject = JSONObject(jsonStr)
            val placementId = jsonObject.optString(StringFog.decrypt(""), "")
            // A missing priority becomes -1, and AdUnitConfigCache.canLoadAd refuses any priority
            // other than 1.
            val priority = jsonObject.optInt(StringFog.decrypt(""), -1)
            val adType = jsonObject.optString(StringFog.decrypt(""), "")
            val sceneId = jsonObject.optString(StringFog.decrypt(""), "")
            val sourceName = jsonObject.optString(StringFog.decrypt(""), "")
            val extra = jsonObject.optString(StringFog.decrypt(""), "")
            // This value becomes title.
            val min = jsonObject.optString(StringFog.decrypt(""), "")
            val placementMap = jsonObject.optJSONArray(StringFog.decrypt(""))
            val placements = parseItems(placementMap)
            // The settings object is required: getJSONObject throws when it is missing or is not
            // an object.
            val settingsJsonObject = jsonObject.getJSONObject(StringFog.decrypt(""))
            val settings = BigoAdSettings.parse(settingsJsonObject)
            return AdUnitConfig(
                placementId,
                priority,
                adType,
                sceneId,
                sourceName,
                extra,
                min,
                placements as List<Any>,
                settings
            )
        }
    }
}
