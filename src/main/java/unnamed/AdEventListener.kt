package unnamed

import android.os.Bundle
import android.view.View

import com.applovin.mediation.MaxAd

interface AdEventListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(error: AdError)

    fun onAdDisplayed(ad: MaxAd)
    fun onAdDisplayFailed(error: AdError)

    fun onAdClicked()
    fun onAdDismissed()

    fun onAdViewCreated(adView: View, extras: Bundle)

    fun onRestoreState2(state: Bundle)
    fun onSaveState2(outState: Bundle)
}
