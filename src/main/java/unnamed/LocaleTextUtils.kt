/*
 * Looks up localized strings in a JSON array read from the "language" field of a raw config
 * resource. The raw text is cached in cachedConfig and parsed again on each call. indexOfKey fills
 * that cache, and getLocalizedText reads it only after calling indexOfKey, so that call order
 * matters.
 */
package unnamed

import android.content.Context

import com.zeus.lots.slots.spin.R

import kotlin.jvm.JvmStatic

import org.json.JSONArray

object LocaleTextUtils {
    /**
     * Empty means not loaded yet; if the resource yields no language text, it stays empty and is
     * reloaded on the next lookup.
     */
    private var cachedConfig: String = ""

    // 获取填充语言的资源文件indexKey
    @JvmStatic
    fun indexOfKey(context: Context, keyName: String): Int {
        var targetIndex = 0
        return try {
            if (cachedConfig.isEmpty()) {
                cachedConfig = getConfigLanguage(context)
            }
            val jsonArray = JSONArray(cachedConfig)
            val size = jsonArray.length()
            if (size > 0) {
                for (i in 0 until size) {
                    // There is no break, so the last entry with a matching textKey wins; with no
                    // match or on a parse error, index 0 is returned.
                    if (keyName == jsonArray.getJSONObject(i).optString("textKey")) {
                        targetIndex = i
                    }
                }
            }
            targetIndex
        } catch (e: Exception) {
            e.printStackTrace()
            targetIndex
        }
    }


    /**
     * 获取配表语言
     */
    @JvmStatic
    fun getConfigLanguage(context: Context): String {
        var language = ""
        try {
            JsonConfigLoader.loadRaw(context, R.raw.surprise_config)?.let {
                if (it.optString("language") != null)
                    language = it.optString("language")
            }
        } catch (e: Exception) {
            AndroidLogger.log(e.message.toString())
        }
        return language
    }

    @JvmStatic
    fun getLocalizedText(context: Context, keyName: String, language: String): String {
        var text = ""
        try {
            val targetIndex = indexOfKey(context, keyName)
            val jsonArray = JSONArray(cachedConfig)
            text = jsonArray.getJSONObject(targetIndex).optString(language)

            // 兜底取英文
            if (text.isEmpty())
                text = jsonArray.getJSONObject(targetIndex).optString("en")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return text
    }
}
