/*
 * Reacts to connectivity results. When a connection arrives while the checker is disabled, it
 * re-evaluates the status and starts a config reload if the stored config has expired. The checker
 * is disabled afterwards in every case.
 */
package unnamed

import okhttp3.internal.connection.StringFog

class NetworkChangeListener internal constructor(private var host: NetworkStatusChecker) : BooleanCallback {
    override fun onResult(connected: Boolean) {
        if (!host.isEnabled() && connected) {
            Logger2.debug(
                StringFog.decrypt(""),
                StringFog.decrypt("")
            )
            host.evaluateStatus()
            if (RemoteConfigStore.getInstance().isExpired(host.context!!)) {
                Logger2.info(StringFog.decrypt(""), StringFog.decrypt(""))
                RemoteConfigManager.getInstance().getLoader()?.onReady()
            }
        }
        host.disable()
    }
}
