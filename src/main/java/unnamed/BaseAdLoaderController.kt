/*
 * Sorts ad load listeners into five sets, one for each of five LabelType values, so a listener can
 * be registered under a label and all listeners of that label fetched later. getItems returns the
 * set itself, not a copy, so changes made through it reach the set that addItem fills; any other
 * label gets null and is only logged. onActivity does nothing here, so a subclass may override it.
 */
package unnamed

import android.app.Activity

import com.bytedance.sdk.openadsdk.core.cache.StringFog

open class BaseAdLoaderController(
    protected val name: String,
    protected val type: LabelType,
    private val slotId: String,
    protected val logger: SdkInitializer3
) {
    open fun onActivity(activity: Activity?) {
    }

    /**
     * Each set holds a listener at most once and keeps insertion order, since mutableSetOf gives a
     * LinkedHashSet.
     */
    private var pendingItems = mutableSetOf<AdLoadListener>()
    private var loadedItems = mutableSetOf<AdLoadListener>()
    private var failedItems = mutableSetOf<AdLoadListener>()
    private var shownItems = mutableSetOf<AdLoadListener>()
    private var clickedItems = mutableSetOf<AdLoadListener>()

    abstract inner class ControllerListener : AdUnitCallbacks {

    }

    fun getItems(label: LabelType): MutableSet<AdLoadListener>? {
        val result = when (label) {
            LabelType.defaultLabel -> pendingItems
            LabelType.bannerLabel -> loadedItems
            LabelType.interstitialLabel -> failedItems
            LabelType.rewardLabel -> shownItems
            LabelType.splashLabel -> clickedItems
            else -> {
                SdkInitializer3.info(StringFog.decrypt("") + label + StringFog.decrypt(""))
                return null
            }
        }
        if (result.isEmpty()) {
            SdkInitializer3.info(StringFog.decrypt("") + result)
        }
        return result
    }

    fun addItem(label: LabelType, item: AdLoadListener) {
        SdkInitializer3.info(StringFog.decrypt("") + label + " " + item)
        val boolean = when (label) {
            LabelType.defaultLabel -> pendingItems.add(item)
            LabelType.bannerLabel -> loadedItems.add(item)
            LabelType.interstitialLabel -> failedItems.add(item)
            LabelType.rewardLabel -> shownItems.add(item)
            LabelType.splashLabel -> clickedItems.add(item)
            else -> {
                SdkInitializer3.info(StringFog.decrypt(""))
                false
            }
        }
        // The logged result is false for a listener already in its set and for a label with no
        // set.
        SdkInitializer3.info(StringFog.decrypt("") + boolean + StringFog.decrypt("") + label + " " + item)
    }
}
