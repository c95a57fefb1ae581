/*
 * A process-wide lazy singleton that stores wall-clock marks under two-part keys and later reports
 * the milliseconds elapsed since a mark.
 */
package unnamed

class TimestampTracker {
    private val labels = mutableMapOf<String, Long>()

    companion object {
        fun getInstance(): TimestampTracker {
            return lazyInstance.value
        }
        private val lazyInstance: Lazy<TimestampTracker> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TimestampTracker() }
    }

    fun markTime(pre: String, what: String) {
        labels["$what$pre"] = System.currentTimeMillis()
    }

    fun getElapsedSince(pre: String, since: String) : Long {
        // The key is built in the same order as markTime's key, and a missing mark gives 0 instead
        // of an error.
        val spendTime = labels["$since$pre"] ?: return 0L
        return System.currentTimeMillis() - spendTime
    }

}
