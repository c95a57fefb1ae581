/*
 * Decides whether an ad may be requested for showing. The check fails without a network
 * connection, or if the remote boolean flag or the stored consent is false, and passes otherwise.
 * Each passing check also sends an analytics event carrying the RemoteConfigManager duration.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

class AdShowGate internal constructor() : ShowCondition {
    override fun check(context: Context): Boolean {
        var isReqToAdShow = true
        if (!NetworkUtils.isNetworkConnected(context)) {
            Logger2.debug(tag, StringFog.decrypt(""))
            isReqToAdShow = false
        } else if (!RemoteConfigStore.getInstance().getBooleanValue(context, StringFog.decrypt(""))
            || !PrefsManager.getInstance(context).isConsentGiven) {
            // Because of short-circuiting, consent is read only when the remote flag is true.
            isReqToAdShow = false
        } else {
            Logger2.debug(tag, StringFog.decrypt(""))
        }
        if (isReqToAdShow) {
            val responseTime = RemoteConfigManager.getDuration()
            AnalyticsHub.getInstance().event(StringFog.decrypt("")).timestamp(responseTime).addParam(StringFog.decrypt(""), responseTime).send()
        }
        return isReqToAdShow
    }

    companion object {
        private var tag = StringFog.decrypt("")
        private val lazyInstance =
            lazy { AdShowGate() }
    }
}
