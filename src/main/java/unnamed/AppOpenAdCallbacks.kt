package unnamed

import android.os.Bundle

/** What an app-open ad reports back to the waterfall entry that loads and shows it. */
interface AppOpenAdCallbacks {
    fun onCreate2(savedInstanceState: Bundle?)

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)

    fun onAdLoadFailed(error: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    /**
     * The other formats' onAdDisplayFailed; its error may be null, so it takes a name of its own (one class
     * implements all the formats' callbacks, and the two would be one method there).
     */
    fun onAdShowFailed(error: AdError?)
}
