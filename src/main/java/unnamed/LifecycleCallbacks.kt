package unnamed

import android.os.Bundle

/** What a native ad reports back to the waterfall entry that loads and shows it. */
interface LifecycleCallbacks {
    fun onAdRequested(extras: Bundle)
    fun onAdDisplayed(extras: Bundle)
    fun onAdLoadFailed(error: AdError)
    fun onAdLoaded(extras: Bundle)
    fun onAdClicked()
    fun onAdDisplayFailed(error: AdError)
    fun onAdDismissed()
}
