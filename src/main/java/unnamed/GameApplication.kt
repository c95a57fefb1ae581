package unnamed

import android.app.Application

// The app's Application: runs the start-up that the plug-in modules need before the game's Activity.
class GameApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppForegroundTracker.getInstance().register(this)
    }
}
