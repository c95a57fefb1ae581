/*
 * Holds one parsed response message: its timestamp, code, message, description, data and etag.
 * fromJson reads each field from a JSON object using keys produced by StringFog, and toString
 * joins the fields with StringFog pieces placed between them.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

// 封装一个响应消息
class ApiResponse(val timestamp: Long, val code: Int, private val message: String, val description: String, var data: String, val etag: String) {

    override fun toString(): String {
        return "${StringFog.decrypt("")}$timestamp${StringFog.decrypt("")}$code${StringFog.decrypt("")}$message${StringFog.decrypt("")}$description${StringFog.decrypt("")}$data${StringFog.decrypt("")}$etag${StringFog.decrypt("")}"
    }

    companion object {
        @JvmStatic
        fun fromJson(jsonString: String): ApiResponse {
            // Throws JSONException when the input string does not parse as a JSON object.
            val jsonObject = JSONObject(jsonString)
            // -1 marks a timestamp or code that is missing or cannot be converted to a number.
            val timestamp = jsonObject.optLong(StringFog.decrypt(""), -1)
            val code = jsonObject.optInt(StringFog.decrypt(""), -1)
            val message = jsonObject.optString(StringFog.decrypt(""), StringFog.decrypt(""))
            val description = jsonObject.optString(StringFog.decrypt(""), StringFog.decrypt(""))
            val data = jsonObject.optString(StringFog.decrypt(""), StringFog.decrypt(""))
            val etag = jsonObject.optString(StringFog.decrypt(""), "")
            return ApiResponse(timestamp, code, message, description, data, etag)
        }
    }
}
