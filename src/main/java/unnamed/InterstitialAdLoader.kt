/*
 * A two-step contract: load prepares an interstitial for the given data and show displays it. Both
 * steps report to AdLifecycleCallbacks.
 */
package unnamed

import android.app.Activity

interface InterstitialAdLoader {
    fun loadInterstitial(data: CacheKeyProvider, activity: Activity, callbacks: AdLifecycleCallbacks)
    fun showInterstitial(data: CacheKeyProvider, activity: Activity, callbacks: AdLifecycleCallbacks)
}
