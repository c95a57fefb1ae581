/*
 * Keeps one shared AdSdkInstance, keyed by the app id of its SdkInitializer3, and replaces it when
 * asked for a different key. get takes the key from JsonConfigLoader.getFirstVersion, and
 * initialize hands its listener to whatever instance get returns.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 初期化の完了を監視する
 *
 * キーを変えて呼び出した場合はインスタンスを再作成する
 */
class AdSdkInstance private constructor(
    val settings: SdkInitializer3) {

    // 初期化完了時のコールバック群
    interface InitListener { fun onReady(result: InitResult) }

    val key: String
        get() = settings.appId

    fun initialize(
        context: Context,
        initListener: InitListener?) {
        get(context).setListener(initListener)
    }

    private fun setListener(initListener: InitListener?) {
        settings.scheduleInit(initListener)
    }

    companion object {

        private var instance: AdSdkInstance? = null
        private val lock = Any()

        // 設定から読み取ったキーでインスタンスを取得する
        operator fun get(context: Context): AdSdkInstance {
            val firstVersion = JsonConfigLoader.getFirstVersion(context)
            return createInstance(context, firstVersion.toString())
        }

        // キーが変わっていないなら前回のインスタンスを再利用し、
        // 変わっていればインスタンスを作って初期化を開始しコールバックを設定する
        fun createInstance(context: Context, key: String?): AdSdkInstance {
            // A null or empty key is only logged as a warning and an instance is still built for
            // it; TextUtils.equals counts two nulls as equal.
            if (key == null || key.isEmpty()) {
                SdkInitializer3.logWarning(StringFog.decrypt(""))
            }
            // 初期化を行う
            synchronized(lock) {
                var app = instance

                // キーが変わったら再作成
                if (app == null || !TextUtils.equals(app.key,key)) {
                    // The tracker is started with the key, flagged with Logger2.isEnabled() and
                    // given the new instance as its callback before the instance is stored, all
                    // inside the lock, so no caller gets a half-built instance.
                    val tracker = SdkInitializer3()

                    app = AdSdkInstance(tracker)
                    tracker.initialize(context,key)
                    tracker.setInitialized(Logger2.isEnabled())
                    tracker.setCallback(app)
                    instance = app
                }
                return app
            }
        }
    }
}
