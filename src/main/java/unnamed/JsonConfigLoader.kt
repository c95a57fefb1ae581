/*
 * Reads a raw resource as UTF-8 JSON, and caches the built-in config after the first call. The
 * version getters read two fields from that cached object.
 */
package unnamed

import android.content.Context
import androidx.annotation.RawRes
import com.zeus.lots.slots.spin.R
import okhttp3.internal.connection.StringFog
import org.json.JSONObject

// The built-in JSON config that ships in res/raw, read once and kept.
object JsonConfigLoader {
    private var builtinConfig: JSONObject? = null

    @JvmStatic
    fun loadRaw(context: Context, @RawRes id: Int): JSONObject? {
        // use closes the stream even when reading throws.
        val text = context.resources.openRawResource(id).use { FileUtils.readStream(it, Charsets.UTF_8.name()) }
        // Empty text gives null rather than a parse error. Malformed text still throws
        // JSONException.
        return if (text.isNullOrEmpty()) null else JSONObject(text)
    }

    @JvmStatic
    @Synchronized
    fun getBuiltinConfig(context: Context): JSONObject {
        // Synchronized, so concurrent callers load the resource only once. An empty resource is
        // cached as an empty object and is not read again.
        return builtinConfig ?: (loadRaw(context, R.raw.surprise_config) ?: JSONObject()).also { builtinConfig = it }
    }

    /**
     * optInt gives 0 when the key is absent or its value is not a number.
     */
    @JvmStatic
    fun getFirstVersion(context: Context): Int = getBuiltinConfig(context).optInt(StringFog.decrypt(""))

    @JvmStatic
    fun getSecondVersion(context: Context): Int = getBuiltinConfig(context).optInt(StringFog.decrypt(""))
}
