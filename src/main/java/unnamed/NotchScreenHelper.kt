/*
 * Decides whether a fullscreen activity has a notch and returns a fixed 35 dp height if so, or 0
 * otherwise. A window without FLAG_FULLSCREEN always gets 0. Otherwise the upper-cased Build.BRAND
 * selects one vendor probe, whose answer is final. An empty or unmatched brand falls back to
 * trying every probe in turn and then the platform DisplayCutout. The probes use reflection, a
 * system feature or a dimension resource; the reflective ones catch exceptions and treat them as
 * no notch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import java.lang.reflect.Method
import java.util.Locale
import okhttp3.internal.connection.StringFog

object NotchScreenHelper {
    private val TAG: String = StringFog.decrypt("")

    private fun hasNotchViaMethod(context: Context): Boolean {
        try {
            val classLoader: ClassLoader = context.classLoader
            val entrance: Class<*> = classLoader.loadClass(StringFog.decrypt(""))
            for (method: Method? in entrance.declaredMethods) {
                if (method != null && method.name.equals(StringFog.decrypt(""), ignoreCase=true)) {
                    // Calls the first declared method whose name matches, ignoring case, with the
                    // int argument 32 and the Class as receiver. A non-Boolean result throws
                    // ClassCastException, which the catch turns into false.
                    return method.invoke(entrance, 32) as Boolean
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return false
    }

    /**
     * An exact, case-sensitive comparison with Build.MANUFACTURER, evaluated on each access.
     */
    private val isTargetManufacturer: Boolean
        get() = StringFog.decrypt("") == Build.MANUFACTURER

    private fun hasSystemNotchFeature(context: Context): Boolean {
        // Nothing is caught here; the result is the package manager's answer for one named system
        // feature.
        return context.packageManager.hasSystemFeature(StringFog.decrypt(""))
    }

    private fun hasNotchViaGetter(context: Context): Boolean {
        try {
            val classLoader: ClassLoader = context.classLoader
            val entrance: Class<*> = classLoader.loadClass(StringFog.decrypt(""))
            val checkMethod: Method = entrance.getMethod(StringFog.decrypt(""))
            // Calls a public no-argument method with the Class as receiver; any reflection or cast
            // failure gives false.
            return checkMethod.invoke(entrance) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun hasNotchResourceDimen(context: Context): Boolean {
        // Checked only on the target manufacturer and on API 26 or later; elsewhere the answer is
        // false.
        if (isTargetManufacturer && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val resources: Resources = context.resources
            val resourceId: Int = resources.getIdentifier(StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt(""))
            var resourceDimen = 0
            // getIdentifier returns 0 when the resource does not exist, so the size stays 0 and
            // the probe reports false.
            if (resourceId > 0) {
                resourceDimen = context.resources.getDimensionPixelSize(resourceId)
            }

            return resourceDimen > 0
        } else {
            return false
        }
    }

    // Looks up an int value by key through a reflectively loaded class; 0 when unavailable.
    private fun readIntByKey(key: String, activity: Activity): Int {
        var ret: Int = 0
        if (isTargetManufacturer) {
            try {
                val classLoader = activity.classLoader
                val lookupClass = classLoader.loadClass(StringFog.decrypt(""))
                val lookupMethod = lookupClass.getMethod(StringFog.decrypt(""), *arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!))
                // The initial 0 in ret is passed as the int argument next to key.
                ret = lookupMethod.invoke(lookupClass, *arrayOf(key, ret)) as Int
            } catch (e: Exception) {
            }
        }
        return ret
    }

    fun getNotchHeight(activity: Activity): Int {
        // Starts true: a matched brand overwrites it, while the fallback clears it only when every
        // probe fails and no DisplayCutout is found.
        var hasNotch = true
        // Infix and binds tighter than ==, so this tests whether the FLAG_FULLSCREEN bit is set in
        // the window flags.
        val isFullscreen = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
        if (isFullscreen) {
            Logger2.info(TAG, StringFog.decrypt(""))
            val brand = Build.BRAND
            Logger2.info(TAG, StringFog.decrypt("") + brand)
            // The labeled run lets a matched brand leave through return@inner, which skips the
            // fallback below.
            run inner@ {
                if (brand.isNotEmpty()) {
                    when (brand.uppercase(Locale.getDefault())) {
                        StringFog.decrypt("") -> {
                            hasNotch = hasSystemNotchFeature(activity)
                            return@inner
                        }

                        StringFog.decrypt("") -> {
                            hasNotch = hasNotchViaGetter(activity)
                            return@inner
                        }

                        StringFog.decrypt("") -> {
                            hasNotch = hasNotchViaMethod(activity)
                            return@inner
                        }

                        StringFog.decrypt("") -> {
                            hasNotch = hasNotchResourceDimen(activity)
                            return@inner
                        }
                    }
                }

                // Reached only for an empty or unmatched brand. || short-circuits, so probes after
                // the first true one are not run, and any true result keeps hasNotch true.
                if (readIntByKey(StringFog.decrypt(""), activity) == 1
                        || hasNotchViaGetter(activity)
                        || hasNotchViaMethod(activity)
                        || hasSystemNotchFeature(activity)
                        || hasNotchResourceDimen(activity)) {
                    Logger2.info(TAG, StringFog.decrypt(""))
                } else {
                    val decorView: View = activity.window.decorView
                    var cutout: DisplayCutout? = null
                    // DisplayCutout exists from API 28 on; on older versions cutout stays null,
                    // which means no notch. rootWindowInsets is null while the decor view is
                    // detached, which also gives no notch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val insets: WindowInsets? = decorView.rootWindowInsets
                        if (insets != null) {
                            cutout = insets.displayCutout
                        }
                    }
                    // Any non-null cutout keeps hasNotch true, whatever its bounds.
                    if (cutout == null) {
                        hasNotch = false
                    }
                }
            }
        } else {
            Logger2.info(TAG, StringFog.decrypt(""))
            hasNotch = false
        }

        // The height is a constant 35 dp converted by DisplayUtils.dpToPx, not the measured cutout
        // size.
        return if (hasNotch) DisplayUtils.dpToPx(35f) else 0
    }
}
