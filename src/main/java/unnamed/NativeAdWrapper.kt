/*
 * Loads native ads for one ad unit into a caller-given ViewGroup through a lazily built
 * AdLoaderController, passing the weakly held activity on each call; listeners register on the
 * controller under the default label, and destroy releases it.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.lang.ref.WeakReference

class NativeAdWrapper(activity: Activity, private val adUnitId: String) :
    AdViewBase(adUnitId, LabelType.defaultLabel) {
    private var adModule: BaseAdModule? = null

    /**
     * Held weakly so the wrapper does not keep the activity alive; once it is collected, calls
     * pass null to the controller.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Built on first use, so eventName and the activity's settings are read at that moment, not at
     * construction.
     */
    private val adHelper: AdLoaderController by lazy {
        AdLoaderController(
            eventName,
            LabelType.defaultLabel,
            javaClass.simpleName,
            AdSdkInstance.get(activity).settings
        )
    }

    fun getActivity(): Activity? = activityRef.get()

    init {
        if (TextUtils.isEmpty(eventName)) {
            SdkInitializer3.info(StringFog.decrypt(""))
        }
    }

    fun renderAd(content: ViewGroup, params: Map<String, Any>?) {
        params?.apply {
            adHelper.loadAd(getActivity(), this, content)
        } ?: adHelper.loadAd(getActivity(), adContainer = content)
    }

    fun setListener(listener: NativeAdListener) {
        adHelper.addItem(LabelType.defaultLabel, listener)
    }

    fun tryRenderAd(content: ViewGroup, params: Map<String, Any>?): Boolean {
        // Non-null params go to tryLoadAd with the container; otherwise the overload without
        // params runs.
        return params?.let { adParams ->
            adHelper.tryLoadAd(getActivity(), adParams, content)
        } ?: adHelper.tryLoadAd(getActivity(), adContainer = content)
    }

    fun destroy() {
        adHelper.release()
        adModule?.onDestroy()
        adModule = null
    }

    fun resume() {
        adHelper.onActivity(activityRef.get())
    }
}
