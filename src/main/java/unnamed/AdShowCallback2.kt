package unnamed

import android.app.Activity

interface AdShowCallback2 {
    fun show(
        adType: String,
        lifecycle: LabelType,
        activity: Activity,
        requester: AdCallbacks2,
        placementId: Int
    )
}
