/*
 * Caches one SharedPrefs per store name: getOrCreate returns the cached store or builds one from
 * the application context and keeps it, and getInstance does the same under DEFAULT_KEY.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

// One SharedPrefs per store name, made on first use.
object SharedPrefsCache {

    // 默认实例键
    @JvmField
    val DEFAULT_KEY = StringFog.decrypt("")

    private val instances = HashMap<String, SharedPrefs>()

    fun getInstance(context: Context): SharedPrefs {
        return getOrCreate(context, DEFAULT_KEY)
    }

    fun getOrCreate(context: Context, key: String): SharedPrefs {
        val instance = instances[key];
        if (instance != null) {
            return instance
        }

        // The application context outlives any activity passed in, so the cached store holds no
        // activity.
        val appContext = context.applicationContext
        val newInstance = SharedPrefs.getInstanceNamed(appContext, key)
        instances[key] = newInstance;
        return newInstance
    }
}
