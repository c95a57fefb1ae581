/*
 * Reads typed values out of an optional Android Bundle and falls back to a caller-given default
 * when the key is empty, the bundle is null or the key is absent. Each getter runs that same
 * three-part check first, then converts by the stored value's runtime type.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog

/** 解析字符串、数字、布尔值的便捷工具。 */
object BundleUtils {

  fun getString(key: String?, bundle: Bundle?): String? {
    return getStringWithDefault(key, null, bundle)
  }

  /**
   * Numbers are truncated by toInt, so 3.9 gives 3. Strings are parsed, and a non-numeric string
   * such as "abc", or any other stored type, yields defaultValue.
   */
  fun getInt(key: String?, defaultValue: Int, bundle: Bundle?): Int {
    if (TextUtils.isEmpty(key) || bundle == null || !bundle.containsKey(key)) {
      return defaultValue
    }
    return when (val original = bundle[key]) {
      is Number -> {
        original.toInt()
      }
      is String -> {
        try {
          original.toInt()
        } catch (nfe: NumberFormatException) {
          defaultValue
        }

      }
      else -> {
        defaultValue
      }
    }
  }

  fun getBoolean(key: String?, defaultValue: Boolean, bundle: Bundle?): Boolean {
    if (TextUtils.isEmpty(key) || bundle == null || !bundle.containsKey(key)) {
      return defaultValue
    }

    val original = bundle[key]
    return when (original) {
      is Boolean -> {
        original
      }
      is Number -> {
        // Any non-zero number, such as 2 or -1, counts as true, while 0.5 truncates to 0 and so is
        // false.
        original.toInt() != 0
      }
      is String -> {
        // Strings are compared case-insensitively against two true words and two false words; any
        // other text returns defaultValue.
        when {
          StringFog.decrypt("").equals(original, ignoreCase = true) || StringFog.decrypt("").equals(original, ignoreCase = true) -> {
            true
          }
          StringFog.decrypt("").equals(original, ignoreCase = true) || StringFog.decrypt("").equals(original, ignoreCase = true) -> {
            false
          }
          else -> {
            defaultValue
          }
        }
      }
      else -> {
        defaultValue
      }
    }
  }

  fun getStringWithDefault(key: String?, defaultValue: String?, bundle: Bundle?): String? {
    if (TextUtils.isEmpty(key) || bundle == null || !bundle.containsKey(key)) {
      return defaultValue
    }
    // A key that is present with a null value returns null, not defaultValue; non-string values
    // come back as their toString().
    val original = bundle[key] ?: return null
    return if (original is String) original  else original.toString()
  }
}
