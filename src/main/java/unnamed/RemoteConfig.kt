/*
 * A singleton facade over RemoteConfigManager. init() must run first, and only the first
 * successful call takes effect. Until then each getter logs an error and returns a fixed fallback:
 * an empty string, -1, -1f or false. After init, lookups go to the manager's typed getters with
 * the stored context.
 */
package unnamed

import android.content.Context
import android.util.Log
import okhttp3.internal.connection.StringFog

class RemoteConfig {
    private var initialized: Boolean = false
    private var configSource: RemoteConfigSource? = null
    private var context: Context? = null

    companion object {
        /**
         * instance delegates to lazyInstance, so RemoteConfig() runs on first access, and lazy's
         * default mode synchronizes that step.
         */
        private val lazyInstance: Lazy<RemoteConfig> = lazy { RemoteConfig() }
        val instance: RemoteConfig  by lazyInstance
        private const val defaultString: String = ""
        @JvmField
        val TAG: String = StringFog.decrypt("")
    }

    fun init(context: Context?) {
        if (initialized) {
            return
        }
        // A null context throws here, before initialized is set, so a later init can still
        // succeed.
        RemoteConfigManager.getInstance().init(context!!);
        this.configSource = RemoteConfigManager.getInstance()
        this.context = context;
        this.initialized = true
    }

    /**
     * Before init, it logs and returns this without storing the callback, so the callback is
     * dropped rather than queued.
     */
    fun setCallback(callback: LoadCallback, refresh: Boolean): RemoteConfig {
        if (!initialized) {
            Log.e(
                TAG,
                StringFog.decrypt("")
            )
            return this
        }

        this.configSource?.setCallback(callback, refresh)

        return this
    }

    fun getString(key: String): String {
        if (!initialized) {
            Log.e(
                TAG,
                StringFog.decrypt("")
            )
            return defaultString
        }

        val configSource = this.configSource ?: return defaultString

        return configSource.getStringConfig(this.context!!, key)
    }

    fun getFloat(key: String): Float {
        if (!initialized) {
            Log.e(
                TAG,
                StringFog.decrypt("")
            )
            // Callers cannot tell this -1 apart from a configured value of -1.
            return -1.0f
        }

        val configSource = this.configSource ?: return -1.0f

        return configSource.getFloatConfig(this.context!!, key)
    }

    fun getBoolean(key: String): Boolean {
        if (!initialized) {
            Log.e(
                TAG,
                StringFog.decrypt("")
            )
            return false
        }

        val configSource = this.configSource ?: return false

        return configSource.getBoolConfig(this.context!!, key)
    }

    fun getInt(key: String): Int {
        if (!initialized) {
            Log.e(
                TAG,
                StringFog.decrypt("")
            )
            return -1
        }

        val configSource = this.configSource ?: return -1

        return configSource.getIntConfig(this.context!!, key)
    }


    /**
     * Unlike the other getters, this one uses !! on configSource instead of a fallback, and it
     * returns getSdkName's result.
     */
    fun getVersion(): String {
        if (!initialized) {
            Log.e(
                TAG,
                StringFog.decrypt("")
            )
            return ""
        }

        return this.configSource!!.getSdkName(this.context!!)
    }

    /**
     * Returns a fixed decoded string, whatever the init state.
     */
    fun getLabel(): String {
        return StringFog.decrypt("")
    }
}
