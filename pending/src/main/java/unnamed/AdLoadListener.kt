package unnamed

interface AdLoadListener {

    fun onAdLoaded(info: AdSlotInfo, providerInfo: ProviderInfo?, code: String)

    fun onAdFailed(info: AdSlotInfo, providerInfo: ProviderInfo?, msg: String)

    fun onAdClicked(info: AdSlotInfo, msg: String)

    fun onAdShown(info: AdSlotInfo, msg: String)

    fun onAdClosed(info: AdSlotInfo, msg: String)

    fun onAdError(info: AdSlotInfo, msg: String)
}
