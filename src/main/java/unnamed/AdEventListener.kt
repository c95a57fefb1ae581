/*
 * Callbacks for an ad's lifecycle: failures receive an AdError, expand and collapse receive the
 * MaxAd, and request, display and view creation receive a Bundle of extras.
 */
package unnamed

import android.os.Bundle
import android.view.View

import com.applovin.mediation.MaxAd

interface AdEventListener {
    fun onAdCollapsed(ad: MaxAd)
    fun onAdLoadFailed(error: AdError)

    fun onAdExpanded(ad: MaxAd)
    fun onAdDisplayFailed(error: AdError)

    fun onAdClicked()
    fun onAdDismissed()

    fun onAdViewCreated(adView: View, extras: Bundle)

    fun onAdRequested(extras: Bundle)
    fun onAdDisplayed(extras: Bundle)
}
