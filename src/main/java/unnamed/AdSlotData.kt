/*
 * Holds one ad slot's fixed fields plus a mutable session record built from them: slotId, appId
 * and requestId fill the session's unit id, name and provider code in every case. The session's
 * JSON starts as the first response. refresh() later replaces it with extra, and updateExtras
 * passes screen info to whichever session is current at that moment.
 */
package unnamed

import org.json.JSONObject

class AdSlotData(
    val slotId: String,
    val appId: String,
    val format: LabelType,
    val requestId: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val price: Double,
    private val extra: JSONObject,
    private var responses: List<JSONObject>
) : Cloneable {

    private var session: AdUnitData? = null

    init {
        // With an empty response list the session gets a fresh empty JSONObject, so init always
        // leaves session set.
        val obj = if (responses.isNotEmpty()) responses[0] else JSONObject()
        session = AdUnitData(
            adUnitId = slotId,
            adUnitName = appId,
            adProviderCode = requestId,
            dataJSONObject = obj
        )
    }

    /**
     * Object.clone makes a shallow copy, so a clone shares the same session, extra and response
     * list objects as the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    // Swaps the session config for the extra data once responses are present.
    fun refresh(): Boolean {
        if (responses.isEmpty()) return false
        session = AdUnitData(
            adUnitId = slotId,
            adUnitName = appId,
            adProviderCode = requestId,
            dataJSONObject = extra
        )
        return true
    }

    /**
     * The fallback built here is returned but not stored in session.
     */
    fun getSession(): AdUnitData = session ?: AdUnitData(
        adUnitId = slotId,
        adUnitName = appId,
        adProviderCode = requestId,
        dataJSONObject = JSONObject()
    )

    fun updateExtras(map: Map<String, Any>?) {
        getSession().setScreenInfo(map)
    }
}
