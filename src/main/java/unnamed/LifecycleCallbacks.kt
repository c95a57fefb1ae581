package unnamed

import android.os.Bundle

interface LifecycleCallbacks {
    fun onCreate(bundle: Bundle)
    fun onSaveState(bundle: Bundle)
    fun onAdLoaded(errorObj: AdError)
    fun onRestoreState(bundle: Bundle)
    fun onDestroy()
    fun onAdFailed(errorObj: AdError)
    fun onPause()
}
