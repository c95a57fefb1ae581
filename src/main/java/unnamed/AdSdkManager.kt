/*
 * Keeps one lazily created, process-wide instance that passes version, server-time and callback
 * requests on to remote-config objects. Call init with a non-null context first. It stores the
 * application context and uses the RemoteConfigManager loader as both settings and listener.
 * Server-time calls go straight to RemoteConfigStore and do not need init.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

/**
 * 广告SDK管理类
 */
class AdSdkManager private constructor() : AdSdkApi {

    /**
     * 单例实现，通过懒加载方式确保线程安全的单例模式
     */
    companion object Companion {
        private val instanceLazy: Lazy<AdSdkManager> =
            kotlin.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) { AdSdkManager() }

        fun getInstance(): AdSdkManager {
            return instanceLazy.value
        }
    }

    /** 事件监听器 */
    private var listener: LoadCallbackHolder? = null

    private var settings: RemoteConfigLoader? = null

    /** 应用上下文 */
    private var appContext: Context? = null

    override fun getSdkVersion(): String {
        // Throws NullPointerException if init has not stored a context, or if the store returns
        // null.
        return RemoteConfigStore.getInstance().getDefaultValue(appContext!!)!!
    }

    override fun getServerTimeMillis(context: Context): Long {
        return RemoteConfigStore.getInstance().getServerTimeMillis(context)
    }

    fun init(context: Context?) {
        if (context == null) {
            return
        }

        appContext = context.applicationContext
        settings = RemoteConfigManager.getInstance().getLoader()
        // Until this runs, dispatch drops every callback and logs nothing.
        listener = settings
    }

    override fun dispatch(event: LoadCallback) {
        listener?.let {
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""))
            it.setCallback(event)
        }
    }

    override fun hasServerTime(): Boolean {
        return RemoteConfigStore.getInstance().hasServerTime()
    }
}
