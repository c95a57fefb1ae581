package unnamed

import android.os.Bundle

interface RewardedAdCallbacks {
    fun onAdLoadFailed(error: AdError)

    fun onAdDisplayFailed(error: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onDestroy4()

    fun onResume2()

    fun onAdDisplayed(extras: Bundle)

    fun onAdLoaded(extras: Bundle)

    fun onRestoreState3(savedInstanceState: Bundle)

    fun onRewardEarned(reward: Marker)
}
