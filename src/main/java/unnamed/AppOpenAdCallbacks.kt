package unnamed

import android.os.Bundle

interface AppOpenAdCallbacks {
    fun onCreate2(savedInstanceState: Bundle?)

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)

    fun onShown(adError: AdError)

    fun onDestroy2()

    fun onPause2()

    fun onDismissed(adError: AdError?)
}
