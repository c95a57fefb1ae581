package unnamed

import android.content.Context

// What SdkController asks of AdSdkManager.
interface AdSdkApi {
    fun isEnabled(): Boolean
    fun dispatch(event: LoadCallback)
    fun getSdkVersion(): String
    fun getCacheSize(context: Context): Long
}
