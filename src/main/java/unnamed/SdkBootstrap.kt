/*
 * Sets up HTTP DNS only when MainProcessCheck.isSupported passes, then always starts AdSdkInstance
 * with a listener that discards the result.
 */
package unnamed

import android.content.Context

class SdkBootstrap {

    companion object {
        fun initialize(context: Context) {
            if (MainProcessCheck.isSupported(context)) {
                DnsResolver.initHttpDns(context)
            }
            AdSdkInstance.get(context)
                .initialize(context, IgnoredResultListener())
        }

        class IgnoredResultListener : AdSdkInstance.InitListener {
            override fun onReady(event: InitResult) {
                // The initialization result is not needed here.
            }
        }
    }
}
