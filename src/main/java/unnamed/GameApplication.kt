package unnamed

import android.app.Application
import com.bytedance.sdk.openadsdk.core.cache.StringFog

// The app's Application: runs the start-up that the plug-in modules need before the game's Activity.
class GameApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ScreenStateHelper.getInstance().register(this)
        LaunchCounter.instance.recordLaunch(this)
        AppInfoHolder.getInstance().init(this, StringFog.decrypt(""))
        AppContextProvider.getInstance().init(this)
        AnalyticsHub.start(this)
        CrashReporter.getInstance().install(this)
        AdjustTracker.getInstance().initSdk(this)
        AppsFlyerInitializer.getInstance().init(this)
        ConfigManager3.instance.init(this)
        NetworkMonitor.getInstance().register(this)
        AppForegroundTracker.getInstance().register(this)
        SdkInitializer.init(this)
        SdkBootstrap.initialize(this)
        PushConfig.loadConfig()
    }
}
