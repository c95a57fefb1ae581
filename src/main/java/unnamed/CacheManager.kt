/*
 * Holds loaded ad controllers per ad unit, each paired with its reported revenue, and hands out
 * one ready ad per unit on request. addEntry inserts a controller and records a timestamp in
 * shared preferences. findBestEntry picks a candidate and discards expired ones through
 * takeValidEntry, and removeEntry then deletes the picked one. The shared currentIndex carries the
 * chosen position from findBestEntry to removeEntry, so removeEntry relies on that search running
 * first. Each step writes a debug line through logEvent.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object CacheManager {

    /**
     * Per-unit lists of (revenue, controller) pairs. Copy-on-write lists let a loop iterate a
     * snapshot while entries are added or removed.
     */
    private val entriesByUnit = ConcurrentHashMap<String, CopyOnWriteArrayList<Pair<Double, AdShowController>>>()
    /**
     * Position chosen by the most recent findBestEntry call. It is not kept per unit, so calls for
     * different units overwrite it.
     */
    @Volatile
    private var currentIndex = 0

   private val keyPrefix = StringFog.decrypt("")

   /**
    * Created on first use, so the logger's context must be ready before any entry is added or
    * checked.
    */
   private val store: SharedPrefs by lazy {
        SharedPrefsCache.getInstance(SdkInitializer3.logger.context)
    }

    fun addEntry(networkName: String, request: AdRequest2, adController: AdShowController) {
        val unitId = request.adUnitId
        val impressionInfo = request.getImpressionInfo(networkName)
        // Missing impression info counts as zero revenue.
        val revenue: Double = impressionInfo?.revenue ?: 0.0
        SdkInitializer3.logger.logDebug(
            StringFog.decrypt("") + unitId + StringFog.decrypt("") + networkName + StringFog.decrypt("") + revenue,
            StringFog.decrypt("")
        )
        val pair = Pair(revenue, adController)
        // Gets or creates the unit's list, registering it in the map before the first insert.
        var list = entriesByUnit[unitId]
        if (list == null) list = CopyOnWriteArrayList()
        if (!entriesByUnit.containsKey(unitId)) entriesByUnit[unitId] = list
        // At each index i, the pair goes in at i + 1 if its revenue is at most that entry's
        // revenue, otherwise it is appended, and contains() stops a second insert. With revenues
        // [5, 3] and a new 4, index 0 gives 4 <= 5, so the list becomes [5, 4, 3]. The loop walks
        // a snapshot, so inserts don't shift it.
        if (list.isEmpty()) list.add(pair) else {
            list.forEachIndexed { i, (revenue1, _) ->
                if (revenue <= revenue1 && !list.contains(pair)) list.add(i + 1, pair) else if (!list.contains(
                        pair
                    )
                ) list.add(pair)
            }
        }
        val ts = System.currentTimeMillis()
        SdkInitializer3.logger.logDebug(
            unitId + StringFog.decrypt("") + list.size + StringFog.decrypt(""),
            StringFog.decrypt("")
        )
        // Stores the time under prefix plus provider code. takeValidEntry reads times back under
        // prefix plus the controller's request id.
        store.putLong(keyPrefix + impressionInfo?.adProviderCode, ts)
        logEvent(
            unitId, request.placement,
            impressionInfo?.adProviderName ?: "", request.adFormat, StringFog.decrypt("") + revenue
        )
    }

    fun removeEntry(request: AdRequest2) {
        val unitId = request.adUnitId
        var removed = false
        val list = entriesByUnit[unitId]
        // findBestEntry selects and validates the entry and sets currentIndex, and removeAt then
        // deletes that position.
        if (list != null && findBestEntry(unitId) != null) {
            list.removeAt(currentIndex)
            removed = true
            SdkInitializer3.logger.warn(
                StringFog.decrypt("") + list.size + StringFog.decrypt("") + currentIndex + "]",
                StringFog.decrypt("")
            )
        }
        logEvent(unitId, request.placement, "", request.adFormat, StringFog.decrypt("") + removed)
        currentIndex = 0
    }

    fun hasEntry(unitId: String): Boolean {
        return findBestEntry(unitId) != null
    }

    /**
     * Scans the list once. The first controller whose description equals the fixed preferred value
     * wins and locks the choice; before that, only a strictly higher revenue takes over. The pick
     * then passes through takeValidEntry, which may drop it.
     */
    fun findBestEntry(unitId: String): AdShowController? {
        val list = entriesByUnit[unitId]
        currentIndex = 0
        if (!(list == null || list.isEmpty() || currentIndex >= list.size)) {
            var topRevenue = list[currentIndex].first
            var preferred = false
            // Pick the first entry with a matching description, else the one earning the most
            list.forEachIndexed { i, (revenue, adController2) ->
                val isPreferred = adController2?.adConfig?.description == StringFog.decrypt("")
                when {
                    preferred -> {}
                    isPreferred -> { currentIndex = i; preferred = true }
                    // Ties don't replace the current choice. With revenues [2, 7, 7] and no
                    // preferred entry, index 1 is picked.
                    revenue > topRevenue -> { currentIndex = i; topRevenue = revenue }
                }
            }
            SdkInitializer3.logger.warn(
                StringFog.decrypt("") + list.size + StringFog.decrypt("") + currentIndex + "]",
                StringFog.decrypt("")
            )
            val entry = list[currentIndex]
            // May return a different unexpired controller, or null when every entry has expired.
            return takeValidEntry(entry, list)
        }
        SdkInitializer3.logger.warn(
            StringFog.decrypt("") + list?.size + StringFog.decrypt("") + currentIndex + "]",
            StringFog.decrypt("")
        )
        return null
    }

    private fun takeValidEntry(entry: Pair<Double, AdShowController>, list: CopyOnWriteArrayList<Pair<Double, AdShowController>>?): AdShowController? {
        val controller = entry.second
        val requestId = controller.adConfig.requestId
        val cachedTime = store.getLong(keyPrefix + requestId)
        val expiresMs = getExpireMillis(requestId, controller.adConfig.format.label)
        // An entry is expired when its age exceeds the limit for its request id and format. For
        // example, a timestamp 5 hours old under a 4-hour limit is expired.
        return if ((System.currentTimeMillis() - cachedTime) > expiresMs) {
            logEvent(
                controller.adConfig.slotId, controller.adConfig.appId, controller.adConfig.description, controller.adConfig.format,
                StringFog.decrypt("") + DateUtils.formatMillis(cachedTime, StringFog.decrypt("")) + StringFog.decrypt("") +
                        DateUtils.formatMinutes(expiresMs) + StringFog.decrypt("")
            )
            // The expired controller is destroyed and dropped. The check then restarts at index 0
            // and recurses until it finds an unexpired entry or the list is empty. The fallback is
            // the head of the list, not a fresh best-revenue search.
            controller.destroy()
            list?.remove(entry)
           if (list != null && list.isNotEmpty()) {
               currentIndex = 0
               takeValidEntry(list[0], list)
            } else {
                null
            }
        } else {
            logEvent(
                controller.adConfig.slotId, controller.adConfig.appId, controller.adConfig.description, controller.adConfig.format,
                StringFog.decrypt("") + DateUtils.formatMillis(cachedTime, StringFog.decrypt("")) + StringFog.decrypt("") +
                        DateUtils.formatMinutes(expiresMs) + StringFog.decrypt("")
            )
            controller
        }
    }

    /**
     * Lifetime in milliseconds, chosen by request id. Three ids get 30 days (2,592,000,000 ms),
     * one gets 4 hours for splash and 30 days for other formats, and any other id gets 45 minutes
     * (2,700,000 ms).
     */
    private fun getExpireMillis(requestId: String, format: String): Long {
        return when (requestId) {
            StringFog.decrypt("") -> 30 * 24 * 60 * 60 * 1000L // 30 days in milliseconds
            StringFog.decrypt("") -> {
                when (format) {
                    LabelType.splashLabel.label -> 4 * 60 * 60 * 1000L // 4 hours in milliseconds
                    else -> 30 * 24 * 60 * 60 * 1000L // 30 days
                }
            }
            StringFog.decrypt("") -> 30 * 24 * 60 * 60 * 1000L // 30 days in milliseconds
            StringFog.decrypt("") -> 30 * 24 * 60 * 60 * 1000L // 30 days in milliseconds
            else -> 45 * 60 * 1000L // 45 minutes in milliseconds
        }
    }
    /**
     * Joins placement, unit, format, network, current time and the given detail into one debug
     * line starting with "[". The revenue parameter carries any detail text, such as a removal
     * result or expiry times.
     */
    fun logEvent(unitId: String, placement: String, networkName: String, format: LabelType, revenue: String) {
        val logMessage = buildString {
            append("[")
            append(placement)
            append(StringFog.decrypt(""))
            append(unitId)
            append(StringFog.decrypt(""))
            append(format)
            append(StringFog.decrypt(""))
            append(networkName)
            append(StringFog.decrypt(""))
            append(DateUtils.formatMillis(System.currentTimeMillis(), StringFog.decrypt("")))
            append(StringFog.decrypt(""))
            append(revenue)
        }
       SdkInitializer3.logger.logDebug(logMessage, StringFog.decrypt(""))
    }
}
