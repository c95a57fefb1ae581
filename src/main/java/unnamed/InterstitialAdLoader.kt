package unnamed

import android.app.Activity

interface InterstitialAdLoader {
    fun onAdShown(data: CacheKeyProvider, activity: Activity, callbacks: InterstitialAdCallbacks)
    fun onAdClosed(data: CacheKeyProvider, activity: Activity, callbacks: InterstitialAdCallbacks)
}
