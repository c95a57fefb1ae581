package unnamed

import android.os.Bundle

class AdRequest2 : AdSlotInfo {
    private var adUnitId: String? = null
    private var adFormat: LabelType? = null

    // 广告场景
    private var placement: String? = null

    private var adListener: AdConfig3? = null
    private var extras: Map<String, Any>? = null
    private var requestId: String? = null
    private var adNetworkName: String? = null
    private val impressionInfos = HashMap<String, ImpressionInfo>()

    fun setAdListener(listener: AdConfig3?) {
        adListener = listener
    }

    fun getExtras(): Map<String, Any>? {
        return extras
    }

    fun getImpressionInfo(key: String): ImpressionInfo? {
        return impressionInfos[key]
    }

    fun setPlacement(placement: String) {
        this.placement = placement
    }

    fun setExtras(extras: Map<String, Any>) {
        this.extras = extras
    }

    fun getAdListener(): AdConfig3? {
        return adListener
    }

    fun putImpressionInfo(adUnitId: String, impressionInfo: ImpressionInfo) {
        impressionInfos[adUnitId] = impressionInfo
    }

    fun getPlacement2(): String {
        return placement ?: ""
    }

    override fun getAdFormat(): LabelType {
        return adFormat ?: LabelType.getNativeLabel()
    }

    override fun getAdUnitId(): String {
        return adUnitId ?: ""
    }

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun setAdNetworkName(provider: String) {
        adNetworkName = provider
    }

    override fun getPlacement(): String {
        return adNetworkName ?: ""
    }

    fun getRequestId(): String {
        return requestId ?: ""
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdFormat(adFormat: LabelType) {
        this.adFormat = adFormat
    }

    /**
     * 广告展示信息
     */
    class ImpressionInfo(
        private val zoneID: String? = null,
        private val adProviderCode: String = "",
        private val adProviderName: String = "",
        private val revenue: Double = 0.0,
        private var bundle: Bundle? = null
    ) {

        fun getRevenue(): Double {
            return revenue
        }

        fun setBundle(bundle: Bundle?) {
            this.bundle = bundle
        }

        fun getAdProviderCode(): String {
            return adProviderCode
        }

        fun getAdProviderName(): String {
            return adProviderName
        }

        fun getBundle(): Bundle? {
            return bundle
        }
    }
}
