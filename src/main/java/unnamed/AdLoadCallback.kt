package unnamed

import android.app.Activity

interface AdLoadCallback {
    fun onAdLoaded3(
        cacheKeyProvider: CacheKeyProvider,
        activity: Activity,
        lifecycleCallbacks: LifecycleCallbacks2
    )

    fun onAdLoadFailed2(
        cacheKeyProvider: CacheKeyProvider,
        activity: Activity,
        lifecycleCallbacks: LifecycleCallbacks2
    )
}
