package unnamed

import android.os.Bundle

interface AdLifecycleCallbacks {
    fun onCreate3(bundle: Bundle)
    fun onResume()
    fun onDestroy3()
    fun onAdShown(adError: AdError)
    fun onAdClosed(adError: AdError)
    fun onRestoreInstanceState(bundle: Bundle)
    fun onSaveInstanceState2(bundle: Bundle)
}
