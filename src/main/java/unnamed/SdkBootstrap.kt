package unnamed

import android.content.Context

class SdkBootstrap {

    companion object {
        fun initialize(context: Context) {
            if (DeviceIdUtils2.isSupported(context)) {
                DnsResolver.initHttpDns(context)
            }
            unnamed.InitCallback.get(context)
                .initialize(context, InitCallback())
        }

        class InitCallback : unnamed.InitCallback.InitListener {
            override fun onReady(event: InitResult) {
                // The initialization result is not needed here.
            }
        }
    }
}
