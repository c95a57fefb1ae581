package unnamed

import android.app.Activity

interface AdShowCallback {
    fun onAdShown(data: CacheKeyProvider, activity: Activity, callbacks: AdLifecycleCallbacks)
    fun onAdClosed(data: CacheKeyProvider, activity: Activity, callbacks: AdLifecycleCallbacks)
}
