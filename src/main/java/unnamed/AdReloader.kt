/*
 * Shows an ad of a given type and label in one activity, reporting through AdUnitCallbacks.
 */
package unnamed

import android.app.Activity

interface AdReloader {
    fun show(
        adType: String,
        lifecycle: LabelType,
        activity: Activity,
        requester: AdUnitCallbacks,
        placementId: Int
    )
}
