package unnamed

import android.app.Activity

interface ActivityAdCallback {
    fun onAdShow2(label: CacheKeyProvider, callback: Activity, myCallback: ActivityCallbacks)

    fun onAdDismiss(label: CacheKeyProvider, callback: Activity, myCallback: ActivityCallbacks)
}
