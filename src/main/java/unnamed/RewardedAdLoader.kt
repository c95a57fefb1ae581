/*
 * Loads and then shows a rewarded ad for an activity, using a CacheKeyProvider and reporting
 * through RewardedAdCallbacks.
 */
package unnamed

import android.app.Activity

interface RewardedAdLoader {
    fun loadRewarded(
        cacheKeyProvider: CacheKeyProvider,
        activity: Activity,
        callbacks: RewardedAdCallbacks
    )

    fun showRewarded(
        cacheKeyProvider: CacheKeyProvider,
        activity: Activity,
        callbacks: RewardedAdCallbacks
    )
}
