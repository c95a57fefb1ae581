/*
 * Callback contract for one ad unit's lifecycle: load success or failure with provider details,
 * then click, show, close and error.
 */
package unnamed

interface AdLoadListener {

    fun onAdLoaded(info: AdUnitInfo, providerInfo: ProviderInfo, code: String)

    fun onAdFailed(info: AdUnitInfo, providerInfo: ProviderInfo, msg: String)

    fun onAdClicked(info: AdUnitInfo, msg: String)

    fun onAdShown(info: AdUnitInfo, msg: String)

    fun onAdClosed(info: AdUnitInfo, msg: String)

    fun onAdError(info: AdUnitInfo, msg: String)
}
