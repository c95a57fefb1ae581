/*
 * Starts the SDK's services once the process check passes.
 */
package unnamed

import android.content.Context

class SdkInitializer {

    companion object {

        private fun initCore(context: Context) {
            DeviceIdUtils.loadOrFetchAdvertisingId(context)
        }

        fun init(context: Context) {
            // When the check fails, nothing at all is started.
            if (MainProcessCheck.canInitialize(context)) {
                // Only the advertising-id load is handed to BackgroundRunner; the calls after it
                // are made in order from the calling thread.
                BackgroundRunner.execute { initCore(context) }
                AnalyticsHub.start(context)
                AppContextProvider.getInstance().init(context)
                // These three take the application context, while the two calls above get the
                // context as passed.
                RemoteConfig.instance.init(context.applicationContext)
                AdConfigManager.getInstance().init(context.applicationContext)
                SdkController.instance.initialize(context.applicationContext)
            }
        }
    }
}
