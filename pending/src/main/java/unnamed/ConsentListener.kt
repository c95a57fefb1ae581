package unnamed

import okhttp3.internal.connection.StringFog

class ConsentListener internal constructor(private var host: NetworkStatusChecker) : BooleanCallback {
    override fun onResult(granted: Boolean) {
        if (!host.isEnabled() && granted) {
            SDKLogger.debug(
                StringFog.decrypt(""),
                StringFog.decrypt("")
            )
            host.evaluateStatus()
            if (ConfigManager2.instance.isExpired(host.context!!)) {
                SDKLogger.info(StringFog.decrypt(""), StringFog.decrypt(""))
                (RemoteConfigManager.Companion.instance.loader)?.onReady()
            }
        }
        host.disable()
    }
}
