/*
 * Wraps an activity-bound banner ad. It keeps only a weak reference to the activity and hands
 * loading, activity binding and readiness checks to a lazily built AdLoaderController.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.lang.ref.WeakReference

/**
 * アクティビティに紐づく広告ビュー
 */
class FloatAdView(
    activity: Activity,
    natAdUnitId: String
) : AdViewBase(
    natAdUnitId,
    LabelType.bannerLabel
) {
    private val natAdUnitId: String

    private var activityRef: WeakReference<Activity>

    // 広告操作用のコントローラー（初回アクセス時に生成）
    private val controller by lazy {
        // Built on the first call to show, bindActivity or isReady, using eventName as it is at
        // that moment.
        AdLoaderController(
            eventName, LabelType.bannerLabel,
            javaClass.simpleName,
            AdSdkInstance.get(activity).settings)
    }

    init {
        // eventNameが空なら警告を出す
        if (TextUtils.isEmpty(eventName)) {
            SdkInitializer3.logger.logWarning(StringFog.decrypt(""))
        }
        activityRef = WeakReference<Activity>(activity)
        this.natAdUnitId = natAdUnitId
    }

    fun show(listener: AdLoadListener) {
        controller.addItem(LabelType.bannerLabel, listener)
    }

    fun getActivity(): Activity? {
        // Returns null once the activity has been garbage collected, and bindActivity and isReady
        // pass that null on to the controller.
        return activityRef.get()
    }

    // 現在のアクティビティをコントローラーに渡す
    fun bindActivity() {
        controller.onActivity(getActivity())
    }

    fun isReady(options: Map<String, Any>?): Boolean {
        // A non-null options map selects the two-argument tryLoadAd; a null map uses the
        // one-argument overload.
        return options?.let { controller.tryLoadAd(getActivity(), it) }
            ?: controller.tryLoadAd(getActivity())
    }
}
