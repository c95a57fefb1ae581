package unnamed

// A slot listener that also hears of the request, the load start and the reward (AdLoaderController.AdCallbacks).
interface AdCallbackHolder : AdLoadListener {
    fun onAdRequested(info: AdUnitInfo, msg: String)

    fun onAdLoading(info: AdUnitInfo, msg: String)

    fun onAdRevenuePaid(info: AdUnitInfo, reward: Marker, msg: String)
}
