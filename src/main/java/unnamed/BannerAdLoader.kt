package unnamed

import android.app.Activity
import android.view.ViewGroup

/**
 * Shows an ad on an activity, either directly or inside a given container.
 */
interface BannerAdLoader {
    fun showAd(cacheKey: CacheKeyProvider, activity: Activity, listener: AdEventListener)
    fun showAdInContainer(cacheKey: CacheKeyProvider, activity: Activity, listener: AdEventListener, container: ViewGroup?)
}
