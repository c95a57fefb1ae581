package unnamed

import android.app.Activity

// A network adapter: starts its SDK once for a unit, reports the SDK version and frees its ads.
interface AdLoader {
    fun loadAd(router: RouterHandler, activity: Activity?, callback: StartCallback)

    val sdkVersion: String

    fun onDestroy()

    interface StartCallback {
        fun onResult(code: Int)
    }
}
