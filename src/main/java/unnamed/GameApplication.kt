/*
 * The start-up calls run one after another in Application.onCreate, before any Activity exists.
 * Each call receives this Application. The push config is loaded before the permanent notification
 * is started and refreshed, as the last steps.
 */
package unnamed

import android.app.Application
import com.bytedance.sdk.openadsdk.core.cache.StringFog

// The app's Application: runs the start-up that the plug-in modules need before the game's Activity.
class GameApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ScreenStateHelper.getInstance().register(this)
        AppInfoHolder.getInstance().init(this, StringFog.decrypt(""))
        SdkInitializer.init(this)
        CrashReporter.getInstance().install(this)
        AdjustTracker.getInstance().initSdk(this)
        AppsFlyerInitializer.getInstance().init(this)
        NetworkMonitor.getInstance().register(this)
        AppForegroundTracker.getInstance().register(this)
        SdkBootstrap.initialize(this)
        PushConfig.loadConfig()
        PermanentNotifier.startPermanentNotification(this)
        PermanentNotifier.refreshPushNotification(this)
    }
}
