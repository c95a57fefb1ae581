/*
 * Reward-labelled ad slot for one activity and unit id. Listener registration, activity binding
 * and readiness checks all go through one AdLoaderController. The activity is held weakly, so once
 * it has been collected the controller receives null in its place.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.ref.WeakReference

class ActivityAdSlot(activity: Activity, unitId: String): AdViewBase(unitId, LabelType.rewardLabel){
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    /**
     * Created on first use under a lock, so the settings are read only when a listener, bind or
     * readiness call first needs the controller.
     */
    private val helper: AdLoaderController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdLoaderController(
            this.eventName,
            LabelType.rewardLabel,
            javaClass.simpleName,
            AdSdkInstance[activity].settings
        )
    }

    init{
        if (TextUtils.isEmpty(eventName)) {
            SdkInitializer3.logError(StringFog.decrypt(""))
        }
    }
    /**
     * Set an ad listener on this [ActivityAdSlot].
     */
    fun setAdListener(listener: AdLoadListener) {
        this.helper.addItem(LabelType.rewardLabel, listener)
    }

    fun getActivity(): Activity? {
        return this.activityRef.get()
    }

    /**
     * 这个Activity 就是一个 WeakReference
     */
    fun bindActivity() {
        this.helper.onActivity(this.getActivity())
    }

    fun isReady(customOption: Map<String, Any>?): Boolean {
        // Null options select the tryLoadAd overload that takes no options.
        return customOption?.let { this.helper.tryLoadAd(this.getActivity(), it) }
            ?: this.helper.tryLoadAd(this.getActivity())
    }
}
