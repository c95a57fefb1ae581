package unnamed

import android.app.Activity

interface RewardedAdLoader {
    fun onAdLoaded3(
        cacheKeyProvider: CacheKeyProvider,
        activity: Activity,
        lifecycleCallbacks: RewardedAdCallbacks
    )

    fun onAdLoadFailed2(
        cacheKeyProvider: CacheKeyProvider,
        activity: Activity,
        lifecycleCallbacks: RewardedAdCallbacks
    )
}
