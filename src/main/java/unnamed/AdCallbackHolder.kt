package unnamed

// A slot listener that also hears of the request, the load start and the reward (AdLoaderController.AdCallbacks).
interface AdCallbackHolder : AdLoadListener {
    fun onAdRequested(info: AdInfo2, msg: String)

    fun onAdLoading(info: AdInfo2, msg: String)

    fun onAdRevenuePaid(info: AdInfo2, reward: Marker, msg: String)
}
