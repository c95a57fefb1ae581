package unnamed

import android.app.Activity
import android.view.ViewGroup

interface BannerListener {

    fun showBanner(
        label: CacheKeyProvider,
        activity: Activity,
        parent: ViewGroup?,
        layoutId: Int,
        callBack: LifecycleCallbacks
    )

    fun loadBanner(info: CacheKeyProvider, activity: Activity, callBack: LifecycleCallbacks)
}
