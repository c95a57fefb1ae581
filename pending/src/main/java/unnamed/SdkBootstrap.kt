package unnamed

import android.content.Context

class SdkBootstrap {

    companion object {
        fun initialize(context: Context) {
            if (DeviceIdUtils2.isSupported(context)) {
                HttpDnsResolver.initHttpDns(context)
            }
            CacheManager2.getInstance(context)
                .initialize(context, InitCallback())
        }

        class InitCallback : CacheManager2.InitListener {
            override fun onReady(event: InitResult) {
                // The initialization result is not needed here.
            }
        }
    }
}
