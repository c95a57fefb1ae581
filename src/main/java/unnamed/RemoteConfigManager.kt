/*
 * Singleton front for remote configuration that delegates loading to a RemoteConfigLoader and
 * reads values from RemoteConfigStore. init must run first: it creates the loader, which serves as
 * readiness listener, data sink and retry scheduler, registers a prefs listener that forwards
 * setting changes to the loader, and calls onReady for a first load. Each typed getter then checks
 * whether the stored config has expired, calls the loader's onReady if so, and returns the current
 * stored value without waiting.
 */
package unnamed

import android.content.Context

import okhttp3.internal.connection.StringFog

class RemoteConfigManager private constructor() : RemoteConfigSource {
    private var loader: RemoteConfigLoader? = null
    private var appContext: Context? = null
    private var retryScheduler: Retryable? = null
    private var dataSink: LoadCallbackHolder? = null
    private var readinessListener: ConfigRefreshListener? = null
    companion object {
        private val lazyInstance = lazy { RemoteConfigManager() }

        /**
         * @return The lazily initialized singleton instance of RemoteConfigManager.
         */
        fun getInstance(): RemoteConfigManager = lazyInstance.value

        /**
         * Returns the launch count kept by [LaunchCounter].
         */
        @Suppress("unused")
        @JvmStatic
        fun getSdkVersion(): Int = LaunchCounter.instance.launchCount

        /**
         * Returns the elapsed milliseconds reported by [LaunchCounter].
         */
        @Suppress("unused")
        @JvmStatic
        fun getDuration(): Long = LaunchCounter.instance.elapsedMillis

        /**
         * Called when the settings change; notifies the readiness listener.
         *
         * @param manager The remote config manager instance.
         * @param prefs The settings that changed.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onReceive(manager: RemoteConfigManager, prefs: PrefsManager) {
            Logger2.info(StringFog.decrypt(""), StringFog.decrypt(""))
            manager.readinessListener?.onSettingsChanged()
        }
    }

    /**
     * Before init, appContext is null and the !! throws, so getters must not be called earlier.
     */
    private fun ensureInitialized() {
        if (RemoteConfigStore.getInstance().isExpired(appContext!!)) {
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + RemoteConfigStore.getInstance().lastUpdateText)
            readinessListener?.onReady()
        }
    }

    /**
     * Properties initialize in declaration order, and this lambda captures the instance, so a
     * prefs change calls onReceive with this manager.
     */
    private var receiver: SignalsListener = SignalsListener { onReceive(this, it) }

    // 初始化引擎
    fun init(context: Context?) {
        // A null context leaves every field null, so later getters fail and setCallback does
        // nothing.
        if (context == null) return
        loader = RemoteConfigLoader(context)
        // 获取applicationContext
        appContext = context.applicationContext
        readinessListener = loader
        dataSink = loader
        retryScheduler = loader
        PrefsManager.getInstance(context).addListener(receiver, false)

        Logger2.info(StringFog.decrypt(""), StringFog.decrypt(""))
        // Runs the first load right away, before the launch is recorded.
        readinessListener!!.onReady()

        LaunchCounter.instance.recordLaunch(context)
    }

    override fun getIntConfig(context: Context, key: String): Int {
        ensureInitialized()
        return RemoteConfigStore.getInstance().getIntValue(context, key)
    }

    override fun getBoolConfig(context: Context, key: String): Boolean {
        ensureInitialized()
        return RemoteConfigStore.getInstance().getBooleanValue(context, key)
    }

    override fun setCallback(callback: LoadCallback, refresh: Boolean) {
        dataSink?.let {
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""))
            it.setCallback(callback)
            // With refresh set, a callback attached after data already exists is told of success
            // at once instead of waiting for the next load.
            if (refresh && RemoteConfigStore.getInstance().hasConfig(appContext!!)) loader?.notifySuccess()
        }
    }

    fun getLoader(): RemoteConfigLoader? {
        return loader
    }

    /**
     * Reads through appContext, not the passed context.
     */
    override fun getSdkName(context: Context): String {
        ensureInitialized()
        return RemoteConfigStore.getInstance().getCachedValue(appContext!!)
    }

    override fun getStringConfig(context: Context, key: String): String {
        ensureInitialized()
        return RemoteConfigStore.getInstance().getStringValue(context, key)
    }

    override fun getFloatConfig(context: Context, key: String): Float {
        ensureInitialized()
        return RemoteConfigStore.getInstance().getFloatValue(context, key)
    }
}
