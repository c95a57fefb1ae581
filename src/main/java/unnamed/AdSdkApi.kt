package unnamed

import android.content.Context

// What SdkController asks of AdSdkManager.
interface AdSdkApi {
    fun hasServerTime(): Boolean
    fun dispatch(event: LoadCallback)
    fun getSdkVersion(): String
    fun getServerTimeMillis(context: Context): Long
}
