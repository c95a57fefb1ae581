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
    private var listener: ResultCallback? = null

    private var settings: ReportUploader? = null

    /** 应用上下文 */
    private var appContext: Context? = null

    override fun getSdkVersion(): String {
        return ConfigManager2.getInstance().getDefaultValue(appContext!!)!!
    }

    override fun getServerTimeMillis(context: Context): Long {
        return ConfigManager2.getInstance().getServerTimeMillis(context)
    }

    fun init(context: Context?) {
        if (context == null) {
            return
        }

        appContext = context.applicationContext
        settings = RemoteConfigManager.getInstance().getLoader()
        listener = settings
    }

    override fun dispatch(event: ResultCallback2) {
        listener?.let {
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""))
            it.onResult(event)
        }
    }

    override fun hasServerTime(): Boolean {
        return ConfigManager2.getInstance().hasServerTime()
    }
}
