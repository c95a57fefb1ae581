/*
 * Reports each stage of an ad unit's life to its owner, passing the unit id and the AdRequest2.
 * Failures also carry a ProviderInfo and revenue carries a Marker. Only onAdReady has a default
 * body, which does nothing.
 */
package unnamed

interface AdUnitCallbacks {
    /** 广告加载成功 */
    fun onAdLoaded(id: String, request: AdRequest2)

    /** 展示成功 */
    fun onAdShown(id: String, request: AdRequest2)

    /** 广告关闭 */
    fun onAdClosed(id: String, request: AdRequest2)

    /** 广告请求 */
    fun onAdRequested(id: String, request: AdRequest2)

    /** 广告加载失败 */
    fun onAdFailedToLoad(id: String, request: AdRequest2, error: ProviderInfo)

    /** 广告曝光 */
    fun onAdImpression(id: String, request: AdRequest2)

    /** 广告过期 */
    fun onAdExpired(id: String, request: AdRequest2)

    /** 广告就绪，默认不处理 */
    fun onAdReady(request: AdRequest2) {}

    /** 展示失败 */
    fun onAdFailedToShow(id: String, request: AdRequest2, error: ProviderInfo)

    /** 广告收益 */
    fun onAdRevenuePaid(id: String, request: AdRequest2, adValue: Marker)
}
