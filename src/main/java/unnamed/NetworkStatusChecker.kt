package unnamed

import android.content.Context

/**
 * Watches connectivity for the ad module: when the network comes back it re-evaluates the state and reloads an
 * expired remote config (NetworkChangeListener). stop() ends the watch; AdConfigManager.isLoaded() reports it.
 */
class NetworkStatusChecker : Stoppable {
    var context: Context? = null
        private set
    private var enabled = false
    private var stopped = false

    fun setContext(context: Context) {
        this.context = context.applicationContext
        NetworkMonitor.getInstance().addListener(NetworkChangeListener(this))
    }

    fun isEnabled(): Boolean = enabled

    fun evaluateStatus() {
        enabled = NetworkUtils.isNetworkConnected(context)
    }

    fun disable() {
        enabled = false
    }

    override fun stop() {
        stopped = true
    }

    override fun isStopped(): Boolean = stopped

    companion object {
        private val lazyInstance = lazy(NetworkStatusCheckerFactory)

        fun getInstance(): NetworkStatusChecker = lazyInstance.value
    }
}
