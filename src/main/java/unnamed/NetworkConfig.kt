/*
 * Holds one network's code, type, basic parameters and extra parameters. parse builds it from a
 * JSON string and toString prints the fields back.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONException
import org.json.JSONObject

class NetworkConfig(
    val networkCode: String,
    val networkType: String,
    val basicParamList: List<Any>,
    val extParams: Any
) {
    companion object {
        @Throws(JSONException::class)
        @JvmStatic
        fun parse(jsonString: String): NetworkConfig {
            // Throws JSONException if the text is not a JSON object. Missing fields fall back
            // through the opt* calls instead.
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.optJSONArray(StringFog.decrypt(""))
            val basicParamList = mutableListOf<Any>()
            // An absent array gives zero iterations. Each element is stored as its JSON text, so
            // basicParamList ends up holding strings.
            for (i in 0 until (jsonArray?.length() ?: 0)) {
                val paramObject = jsonArray.optJSONObject(i)
               basicParamList.add(paramObject.toString())
            }
            val networkCode = jsonObject.optString(StringFog.decrypt(""))
            val networkType = jsonObject.optString(StringFog.decrypt(""))
            // extParams is always a String here, with a fixed fallback when the key is absent.
            val extParams = jsonObject.optString(StringFog.decrypt(""), StringFog.decrypt(""))

            return NetworkConfig(networkCode, networkType, basicParamList, extParams)
        }
    }

    override fun toString(): String {
        return StringFog.decrypt("") + networkCode +
                StringFog.decrypt("") + networkType +
                StringFog.decrypt("") + basicParamList +
                StringFog.decrypt("") + extParams +
                "}"
    }
}
