/*
 * Loads and shows app-open ads for a unit, reporting through the callbacks.
 */
package unnamed

import android.app.Activity

interface AppOpenAdLoader {
    fun loadAppOpen(unit: CacheKeyProvider, activity: Activity, callbacks: AppOpenAdCallbacks)

    fun showAppOpen(unit: CacheKeyProvider, activity: Activity, callbacks: AppOpenAdCallbacks)
}
