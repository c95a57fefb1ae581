/*
 * Counts app launches persistently. Each recordLaunch reads the stored count, adds one, writes it
 * back and notes the time.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

//
// アプリの起動回数をカウントする
//
class LaunchCounter {

    var launchCount = 0
        private set

    private var store: PrefsStore? = null

    // 初期化してから
    private var lastUpdateTime: Long = -1
    /**
     * Before any recordLaunch, lastUpdateTime is -1, so this returns about the current epoch time
     * plus 1 ms.
     */
    val elapsedMillis: Long
         get() = Math.abs(System.currentTimeMillis() - lastUpdateTime)

    fun recordLaunch(context: Context) {
        store = ProviderRegistry.getInstance(context, StringFog.decrypt(""))
        // On a fresh store the default 0 is read and 1 is stored. The !! throws if the registry
        // returned null.
        launchCount = store!!.getInt(countKey, 0) + 1
        store!!.putInt(countKey, launchCount)
        lastUpdateTime = System.currentTimeMillis()
        val message = String.format(StringFog.decrypt(""), launchCount)
        Logger2.debug(TAG, message)
    }

    companion object {
        private val countKey = StringFog.decrypt("")
        private val TAG = StringFog.decrypt("")
        /**
         * The shared instance is created on first access, and lazy synchronizes that creation by
         * default.
         */
        val instance: LaunchCounter by lazy { LaunchCounter() }
    }
}
