package unnamed

import android.os.Bundle

/** What a rewarded ad reports back to the waterfall entry that loads and shows it. */
interface RewardedAdCallbacks {
    fun onAdLoadFailed(error: AdError)

    fun onAdDisplayFailed(error: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onVideoCompleted()

    fun onResume2()

    fun onAdDisplayed(extras: Bundle)

    fun onAdLoaded(extras: Bundle)

    fun onRestoreState3(savedInstanceState: Bundle)

    fun onRewardEarned(reward: Marker)
}
