package unnamed

interface AdLoadListener {

    fun onAdLoaded(info: AdInfo2, providerInfo: ProviderInfo, code: String)

    fun onAdFailed(info: AdInfo2, providerInfo: ProviderInfo, msg: String)

    fun onAdClicked(info: AdInfo2, msg: String)

    fun onAdShown(info: AdInfo2, msg: String)

    fun onAdClosed(info: AdInfo2, msg: String)

    fun onAdError(info: AdInfo2, msg: String)
}
