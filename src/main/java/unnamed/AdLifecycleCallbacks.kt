package unnamed

import android.os.Bundle

/** What an interstitial ad reports back to the waterfall entry that loads and shows it. */
interface AdLifecycleCallbacks {
    fun onAdDisplayed(extras: Bundle)
    fun onAdClicked()
    fun onAdDismissed()
    fun onAdDisplayFailed(error: AdError)
    fun onAdLoadFailed(error: AdError)
    fun onAdRequested(extras: Bundle)
    fun onAdLoaded(extras: Bundle)
}
