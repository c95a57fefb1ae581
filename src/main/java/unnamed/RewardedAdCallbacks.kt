package unnamed

import android.os.Bundle

interface RewardedAdCallbacks {
    fun onAdFailed2(error: AdError)

    fun onAdLoaded2(error: AdError)

    fun onStart()

    fun onPause3()

    fun onDestroy4()

    fun onResume2()

    fun onCreate4(savedInstanceState: Bundle)

    fun onSaveState3(outState: Bundle)

    fun onRestoreState3(savedInstanceState: Bundle)

    fun onRewardEarned(reward: Marker)
}
