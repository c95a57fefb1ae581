/*
 * Wraps one ad unit on the splash label. Loading, showing and readiness checks go to one
 * AdLoaderController, which is created on first use. The activity is held weakly and read again on
 * each call.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.ref.WeakReference

class NativeAdHolder(
    activity: Activity,
    natAdUnitId: String
) : AdViewBase(natAdUnitId, LabelType.splashLabel) {
    /**
     * The weak reference lets the activity be collected; after that, the activity getter returns
     * null, and null is what the loader receives.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    /**
     * The lazy is created once, even across threads, on the first load, show or readiness check.
     * Its settings come from AdSdkInstance for the activity passed to the constructor.
     */
    private val loader: AdLoaderController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdLoaderController(
            eventName,
            LabelType.splashLabel,
            javaClass.simpleName,
            AdSdkInstance.get(activity).settings
        )
    }

    init {
        if (TextUtils.isEmpty(eventName)) {
            SdkInitializer3.logDebug(StringFog.decrypt(""))
        }
    }

    fun loadAd(adLoadListener: AdLoadListener) {
        loader.addItem(LabelType.splashLabel, adLoadListener)
    }

    val activity: Activity?
        get() = activityRef.get()

    fun showIn(container: ViewGroup, layoutResId: Int) {
        loader.attachAd(activity, container, layoutResId)
    }


    /**
     * The extra-free overload is used when extra is null, or when the call with extra yields null.
     */
    fun canShow(extra: Map<String, Any>?): Boolean {
        val loaded = if (extra == null) null else loader.tryLoadAd(activity, extra)
        return if (loaded != null) loaded else loader.tryLoadAd(activity)
    }
}
