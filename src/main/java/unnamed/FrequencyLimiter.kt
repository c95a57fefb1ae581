/*
 * Decides whether a key is limited by a count cap and a time window, keeping per-key counts and
 * timestamps in a CounterStore. checkLimit tests the cap first, then the window since the last
 * recorded access, and keeps its verdict in status. Subclasses supply the log tag and receive
 * onBlocked, onLimited and onExpired. storage must be assigned before use. While the inherited
 * isEnabled is false, putString and remove do nothing and checkLimit only returns status.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 回数と期間による制限を判定する
 */
abstract class FrequencyLimiter : KeyValueStore {
    /**
     * lateinit: any call made with isEnabled true before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storage: CounterStore
    var windowMinutes = 0           //　回数制限適用の時間 単位:分
    /**
     * A value of zero or less turns the count cap off in checkLimit.
     */
    var maxCount = 0                //　有効期間の間に許可される回数

    // status 0:制限なし　1:回数上限到達　2:期間内の制限中
    var status = 0

    abstract fun getTagPrefix() : String

    // ブロック済状態である事を伝える
    abstract fun onBlocked(key: String)

    // 制限中に回数を記録した時にkeyと各カウントを伝える
    abstract fun onLimited(key: String, status: Int, streakCount: Int, untilTimeMillis: Int, maxCount: Int)

    open fun onExpired(key: String) {
        // 有効期限切れが判明したときの操作を扱う。デフォルトではno-op
    }

    // タグ付きでログを出力する
    fun log(message: String) {
        SdkInitializer3.logger.logInfo(getTagPrefix() + message, StringFog.decrypt(""))
    }

    protected fun checkLimit(key: String): Int {
        // 無効時は現在のstatusをそのまま返す
        if (!isEnabled) {
            return status
        }

        val count = storage.getStoredCount(key)
        log(StringFog.decrypt("") + key + StringFog.decrypt("") + count + StringFog.decrypt("") + maxCount)

        // Cap reached: with maxCount 3 and a stored count of 3, status becomes 1. The access is
        // then recorded, and because status is nonzero, onLimited fires.
        if (maxCount > 0 && count >= maxCount) {
            log(StringFog.decrypt(""))
            status = 1
            recordAccess(key)
            return status
        }

        // 期間制限中か判定
        val lastTimeMillis = storage.getTimestamp(key)
        val currentTimeMillis = System.currentTimeMillis()
        if (SdkInitializer3.logger.isEnabled()) {
            log(StringFog.decrypt("") + key + StringFog.decrypt("") + (if (lastTimeMillis == 0L) StringFog.decrypt("") else DateUtils.formatMillis(lastTimeMillis, StringFog.decrypt(""))) + StringFog.decrypt("") + DateUtils.formatMillis(currentTimeMillis, StringFog.decrypt("")) + StringFog.decrypt("") + windowMinutes + StringFog.decrypt(""))
        }
        // A timestamp of 0 means no window is running, so the time test is skipped.
        if (lastTimeMillis != 0L) {
            // The Long multiply avoids Int overflow. With 30 minutes the window is 1,800,000 ms,
            // so an access stamped at 10:00 blocks until 10:30.
            val validPeriodMillis = windowMinutes * 60000L
            if (currentTimeMillis < lastTimeMillis + validPeriodMillis) {
                log(StringFog.decrypt(""))
                status = 2
                onBlocked(key)
                return status
            }
            // Once the window is over, the timestamp is cleared so later checks skip the time test
            // until recordAccess stamps it again.
            storage.setTimestamp(key, 0)
            log(StringFog.decrypt(""))
            onExpired(key)
        }
        // status is not reset on this path, so a value set by an earlier call is returned
        // unchanged.
        return status
    }

    override fun putString(key: String) {
        if (!isEnabled) {
            return
        }
        val count = storage.addCount(key, 1)
        log(StringFog.decrypt("") + key + StringFog.decrypt("") + count)
    }

    override fun remove(key: String) {
        if (!isEnabled) {
            return
        }
        // A call here updates the store twice for the same key, once through adjustCount and once
        // through increaseCount.
        val rc = storage.adjustCount(key, 1)
        val icount = storage.increaseCount(key, 1)
        log(StringFog.decrypt("") + key + StringFog.decrypt("") + rc + StringFog.decrypt("") + icount)
    }

    // カウントを増やし、現在時刻を記録する
    protected fun recordAccess(key: String) {
        storage.incrementCount(key)
        // The timestamp set here starts a new window for later checkLimit calls.
        storage.setTimestamp(key, System.currentTimeMillis())
        val streakCount = storage.getHitCount(key)
        val untilTimeMillis = storage.getCount(key)
        // This local shadows the maxCount property. The value passed to onLimited comes from
        // storage, not from the configured cap.
        val maxCount = storage.getCurrentCount(key)

        // 制限中(statusが0以外)ならコールバックで通知する
        if (status != 0) {
            onLimited(key, status, streakCount, untilTimeMillis, maxCount)
        }
        if (SdkInitializer3.logger.isEnabled()) {
            val lastTimeMillis = storage.getTimestamp(key)
            log("[" + key + StringFog.decrypt("") + streakCount + StringFog.decrypt("") + (if (lastTimeMillis == 0L) StringFog.decrypt("") else DateUtils.formatMillis(lastTimeMillis, StringFog.decrypt(""))))
        }
    }
}
