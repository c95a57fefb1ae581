/*
 * A two-step contract: load a native ad, optionally into a container with a layout id, then show
 * it.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup

interface NativeAdLoader {

    fun loadNativeAd(
        adUnit: CacheKeyProvider,
        activity: Activity,
        container: ViewGroup?,
        layoutId: Int,
        callback: LifecycleCallbacks
    )

    fun showNativeAd(adUnit: CacheKeyProvider, activity: Activity, callback: LifecycleCallbacks)
}
