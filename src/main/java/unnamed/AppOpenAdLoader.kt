package unnamed

import android.app.Activity

interface AppOpenAdLoader {
    fun onAdShow2(label: CacheKeyProvider, callback: Activity, myCallback: AppOpenAdCallbacks)

    fun onAdDismiss(label: CacheKeyProvider, callback: Activity, myCallback: AppOpenAdCallbacks)
}
