/*
 * Wraps one ad unit for an activity and hands loading, showing, listener registration and activity
 * attachment to an AdLoaderController that is built on first use. Each call passes the activity if
 * it is still alive.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class NativeAdView(activity: Activity, private val unitId: String) :
    AdViewBase(unitId, LabelType.interstitialLabel) {

    /**
     * Held weakly so this view does not keep the activity alive, which means getActivity can
     * return null.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    /**
     * Built once on first access under a lock, so concurrent callers share one controller;
     * settings come from the constructor's activity.
     */
    private val adLoaderController =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdLoaderController(
                this.unitId,
                LabelType.interstitialLabel,
                this.javaClass.simpleName,
                AdSdkInstance[activity].settings
            )
        }

    init {
        if (TextUtils.isEmpty(this.unitId)) SdkInitializer3.logger.logInfo(StringFog.decrypt(""))
    }

    private val adManager: AdLoaderController
        get() = adLoaderController.value

    /**
     * A null map selects the tryLoadAd overload without extra data instead of passing null
     * through.
     */
    fun showAd(extraLoadData: Map<String, Any>?): Boolean {
        return if (extraLoadData == null)
            adManager.tryLoadAd(getActivity())
        else
            adManager.tryLoadAd(getActivity(), extraLoadData)
    }

    fun registerListener(holder: AdCallbackHolder) {
        adManager.addItem(LabelType.interstitialLabel, holder)
    }

    fun getActivity(): Activity? = activityRef.get()

    fun attachActivity() {
        adManager.onActivity(getActivity())
    }

    fun loadAd(extraLoadData: Map<String, Any>?) {
        if (extraLoadData == null)
            adManager.loadAd(getActivity())
        else
            adManager.loadAd(getActivity(), extraLoadData)
    }
}
