package unnamed

import android.content.Context

class SdkBootstrap {

    companion object {
        fun initialize(context: Context) {
            if (DeviceIdUtils2.isSupported(context)) {
                DnsResolver.initHttpDns(context)
            }
            unnamed.AdSdkInstance.get(context)
                .initialize(context, InitCallback())
        }

        class InitCallback : unnamed.AdSdkInstance.InitListener {
            override fun onReady(event: InitResult) {
                // The initialization result is not needed here.
            }
        }
    }
}
