package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

// A slot's layout from the built-in config: the layout name read from the slot's entry (prefix + slot + "_" + type),
// given as the app's resource id; 0 when the config names none that exists.
object ConfigHelper {
    fun getIntConfig(adType: String, slotId: Int, defaultName: String): Int {
        val context = AppContextProvider.getInstance().getContext() ?: return 0
        val entry = JsonConfigLoader.getBuiltinConfig(context)?.optJSONObject(StringFog.decrypt("") + slotId + "_" + adType) ?: JSONObject()
        val name = entry.optString(StringFog.decrypt(""), defaultName)
        return context.resources.getIdentifier(name, StringFog.decrypt(""), context.packageName)
    }
}
