/*
 * Turns an ad request's network configuration into a queue of candidate slots and hands them out
 * one at a time, best first. parseResponse flattens the request's item maps into named network
 * configs, skips networks not allowed for the request's format, and builds one slot per basic
 * parameter entry. Each slot goes into the queue and into a map keyed by image URL. The queue is
 * then sorted so marked slots come first, then by descending price. pollNext removes and returns
 * the head. scheduleRequest arms a single main-thread timeout that reports a load failure unless
 * cancel runs first.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject
import java.util.LinkedList

abstract class AdWaterfall(
    private val host: SdkInitializer3,
    private val callback: AdReloader
) {
  companion object {
    /**
     * Kept in the companion, so these maps are shared by every waterfall. The timeout handler
     * removes boolCacheB entries by provider code.
     */
    val boolCacheA= hashMapOf<String, Boolean>()
    val boolCacheB = hashMapOf<String, Boolean>()
    val nestedCache = hashMapOf<String, HashMap<String, AdShowController>>()
  }

  private val className: String = this.javaClass.simpleName
  private var pendingItems = linkedMapOf<String, AdSlotData>()
  private var handler: Handler? = null
  protected val queue = LinkedList<AdSlotData>()
  protected fun getPending() = pendingItems

  fun logEvent(request: AdRequest2, message: String) {
    SdkInitializer3.logRequest(message, request)
  }

  // Builds the adapter matching the slot's platform id, or null when none matches.
  fun createAdapter(initializer: SdkInitializer3, slot: AdSlotData): BaseAdModule? {
    val adapterContext = initializer.adapterContext()
    // Without an adapter context no adapter is built, but the slot's entry is still added to
    // AdCacheManager and then removed below.
    val adapter: BaseAdModule? = if (adapterContext == null) {
      SdkInitializer3.logError(StringFog.decrypt(""))
      null
    } else {
      when (slot.requestId) {
        StringFog.decrypt("") -> AppLovinAdapter(adapterContext)
        StringFog.decrypt("") -> PangleAdAdapter(adapterContext)
        StringFog.decrypt("") -> MintegralAdapter(adapterContext)
        else -> null
      }
    }
    // Recorded before the match is known. When no adapter matches, the entry is removed again, so
    // only matched networks stay listed.
    AdCacheManager.putEntry(slot.requestId, slot.title)
    if (adapter != null) {
      var names = ""
      for (entry in AdCacheManager.entries.entries) {
        names = names + "" + entry.value.providerType + ""
      }
      SdkInitializer3.logDebug(StringFog.decrypt("") + names)
    } else {
      SdkInitializer3.logDebug(StringFog.decrypt("") + AdCacheManager.entries[slot.requestId]?.providerType + StringFog.decrypt(""))
      AdCacheManager.removeEntry(slot.requestId)
    }
    return adapter
  }

  fun parseResponse(request: AdRequest2) {
    val items = request.adConfig?.items
    val entries = linkedMapOf<String, NetworkConfig>()
    // Every item map is merged into one ordered map. A network name seen again replaces the
    // earlier config but keeps its first position.
    items?.forEach { bundle ->
      (bundle as Map<String, String>).entries.forEach { e ->
        entries[e.key] = NetworkConfig.parse(e.value)
      }
    }
    val builder = StringBuilder(StringFog.decrypt(""))
    entries.forEach { e ->
      val name = e.key
      val config = e.value
      val extJsonObj = JSONObject(config.extParams as String)
      val extParams = JsonMapUtil.parseJson(extJsonObj.toString())
      // One list per network, passed to every slot built for it, so each of those slots' responses
      // holds the parameter objects of all entries added so far.
      val paramJsonList = mutableListOf<JSONObject>()
      builder.append(StringFog.decrypt("") + name + StringFog.decrypt("") + config)
      // Networks not allowed for this format add nothing to the queue, though they were already
      // appended to the response log text.
      if (!AdPlacementConfig.isAllowed(
          param = request.adFormat.label,
          toppon = config.networkCode
        )
      ) {
        SdkInitializer3.logDebug(
          StringFog.decrypt("") + name + " " + request.adFormat.label + StringFog.decrypt("")
        )
        return@forEach
      }
      config.basicParamList.forEach { w ->
        val imageParamMap = JsonMapUtil.parseJson(w as String)
        val slotParams = HashMap(extParams)
        // Entry parameters override the network's shared ext parameters on the same key.
        imageParamMap.forEach { t -> slotParams[t.key] = t.value }
        val imageUrl = imageParamMap[StringFog.decrypt("")] ?: ""
        val priceValue = JSONObject(w).optDouble(StringFog.decrypt(""))
        val paramJson = JSONObject(JsonMapUtil.toJsonAny(slotParams))
        paramJsonList.add(paramJson)
        val adType = name
        val dataObject = AdSlotData(
          slotId = request.adUnitId,
          appId = request.placement,
          format = request.adFormat,
          requestId = config.networkCode,
          title = adType,
          description = config.networkType,
          imageUrl = imageUrl,
          price = priceValue,
          extra = paramJson,
          responses = paramJsonList
        )
        // Slots with the same image URL overwrite each other here, but every one is still added to
        // the queue.
        getPending()[imageUrl] = dataObject
        queue.add(dataObject)
        SdkInitializer3.logDebug(StringFog.decrypt("") + adType + " " + imageUrl + StringFog.decrypt(""))
      }
    }
    // For example, unmarked slots priced 2.0 and 5.0 sort as 5.0 then 2.0, while a marked slot
    // priced 1.0 goes ahead of both.
    queue.sortWith(comparator)
    queue.forEach {
      SdkInitializer3.logDebug(
        StringFog.decrypt("") + it.title + StringFog.decrypt("") + it.imageUrl +
            StringFog.decrypt("") + it.price + "]"
      )
    }
    SdkInitializer3.logResponse(builder.toString(), request)
  }

  fun cancel(request: AdRequest2) {
    log(request, StringFog.decrypt(""))
    handler?.removeCallbacksAndMessages(null)
  }

  fun scheduleRequest(
    networkCode: String,
    request: AdRequest2,
    callbacks: AdUnitCallbacks
  ) {
    // Clears any earlier timeout, so at most one timeout per waterfall is pending. The handler is
    // created once and then reused.
    handler?.removeCallbacksAndMessages(null)
    log(request, StringFog.decrypt("") + AdCacheManager.cacheDurationMillis + StringFog.decrypt(""))
    if (handler == null) {
      handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
          // Only messages with what == 1 are handled, which is the code scheduleRequest posts.
          if (message.what == 1) {
            val (network, request, callbacks) = message.obj as Triple<String, AdRequest2, AdUnitCallbacks>
            boolCacheB.remove(request.getImpressionInfo(network)?.adProviderCode)
            logEvent(request, StringFog.decrypt("") + AdCacheManager.cacheDurationMillis + StringFog.decrypt(""))
            EventReporter.report(
              StringFog.decrypt(""),
              EventReporter
                .createAdParams(network, request)
                .putAll(request.getImpressionInfo(network)?.bundle)
                .putLong(
                  StringFog.decrypt(""), EventReporter.getElapsedMillis(network, StringFog.decrypt(""))
                )
                .bundle
            )
            // Firing the timeout reports the request as failed for the network given at scheduling
            // time. Calling cancel before the delay prevents this.
            callbacks.onAdFailedToLoad(network, request, AdError.AD_LOAD_ERROR)
          }
        }
      }
    }
    handler?.sendMessageDelayed(
      Message().apply {
        obj = Triple(networkCode, request, callbacks)
        what = 1
      },
      AdCacheManager.cacheDurationMillis
    )
  }

  fun log(request: AdRequest2, message: String) {
    SdkInitializer3.logResponse(message, request)
  }

  /**
   * Returns null when the queue is empty. Otherwise the removed head is refreshed before it is
   * returned, so callers get an updated slot.
   */
  fun pollNext(): AdSlotData? {
    if (queue.size != 0) {
      val slot = queue[0]
      if (queue.size > 0) {
        SdkInitializer3.logDebug(
          StringFog.decrypt("") + queue[0].title + StringFog.decrypt("") + slot.slotId
        )
      }
      queue.removeAt(0)
      SdkInitializer3.logDebug(
        StringFog.decrypt("") + slot.imageUrl + StringFog.decrypt("") + queue.size
      )
      slot.refresh()
      return slot
    }
    SdkInitializer3.logDebug(StringFog.decrypt(""))
    return null
  }

  fun hasQueued() = queue.size > 0

  // Orders by descending price; a slot whose description matches the marker is moved ahead.
  private val comparator = Comparator<AdSlotData> { requestA, requestB ->
    val markerA = requestA.description == StringFog.decrypt("")
    val markerB = requestB.description == StringFog.decrypt("")
    // A marked slot always sorts ahead of an unmarked one, whatever the prices. Otherwise the
    // higher price comes first.
    if (markerA != markerB)
      return@Comparator if (markerB) 1 else -1
    requestB.price.compareTo(requestA.price)
  }
}
