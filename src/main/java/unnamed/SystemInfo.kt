/*
 * Holds thread and locale helpers: isMainThread compares loopers, getCurrentLocale takes the first
 * system locale on API 24 and later, and getCountryCode tries the SIM, then that locale, then a
 * fixed fallback.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.Locale

object SystemInfo {
  fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

  fun getCurrentLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= 24) {
      Resources.getSystem().configuration.locales[0]
    } else Locale.getDefault()
  }

  // Uses the SIM country first and falls back to the system locale's country.
  fun getCountryCode(context: Context?): String {
    var countryCode: String? = null
    try {
      // Any failure here is printed and falls through to the locale, including a null context,
      // which makes the cast throw.
      val telephonyManager = context?.getSystemService(StringFog.decrypt("")) as TelephonyManager
      countryCode = telephonyManager.simCountryIso.uppercase(Locale.getDefault())
    } catch (e: Throwable) {
      e.printStackTrace()
    }
    if (TextUtils.isEmpty(countryCode)) {
      countryCode = getCurrentLocale().country.uppercase(Locale.getDefault())
    }
    if (TextUtils.isEmpty(countryCode)) {
      countryCode = StringFog.decrypt("")
    }
    return countryCode ?: StringFog.decrypt("")
  }
}
