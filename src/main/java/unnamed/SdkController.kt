/*
 * Process-wide wrapper around the AdSdkManager singleton that must be initialized before use;
 * repeat initialize calls are ignored. Every other member first checks the flag and, if unset,
 * logs an error and returns a fallback: false, an empty version, -1, or this without dispatching.
 */
package unnamed

import android.content.Context
import android.util.Log

import okhttp3.internal.connection.StringFog

class SdkController {
    private var initialized = false
    private var appContext: Context? = null
    private var engine: AdSdkApi? = null

    fun initialize(context: Context?) {
        if (initialized) return
        // A null context throws here, before any state is set, so a later call can retry.
        AdSdkManager.getInstance().init(context!!)
        engine = AdSdkManager.getInstance()
        appContext = context
        initialized = true
    }

    val hasServerTime: Boolean
        get() {
            if (!initialized) {
                Log.e(logTag, StringFog.decrypt(""))
                return false
            }
            return engine?.hasServerTime() ?: false
        }

    fun withConfig(config: LoadCallback): SdkController {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(""))
        } else {
            engine?.dispatch(config)
        }
        return this
    }

    fun getCurrentVersion(): String {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(""))
            return ""
        }
        return engine?.getSdkVersion() ?: ""
    }

    fun getServerTimeMillis(): Long {
        if (!initialized) {
            Log.e(logTag, StringFog.decrypt(""))
            return -1
        }
        // When initialized, a null engine yields 0 rather than the uninitialized -1.
        return engine?.getServerTimeMillis(appContext!!) ?: 0L
    }

    companion object {
        @JvmField
        val logTag: String = StringFog.decrypt("")

        val instance: SdkController by lazy { SdkController() }
    }
}
