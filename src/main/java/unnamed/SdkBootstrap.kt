package unnamed

import android.content.Context

class SdkBootstrap {

    companion object {
        fun initialize(context: Context) {
            if (MainProcessCheck.isSupported(context)) {
                DnsResolver.initHttpDns(context)
            }
            InitCallback.get(context)
                .initialize(context, IgnoredResultListener())
        }

        class IgnoredResultListener : InitCallback.InitListener {
            override fun onReady(event: InitResult) {
                // The initialization result is not needed here.
            }
        }
    }
}
