package unnamed

import android.content.Context

// Where ConfigManager3 reads the remote A/B configuration from (RemoteConfigManager).
interface ConfigSource2 {
    fun getIntConfig(context: Context, key: String): Int
    fun getBoolConfig(context: Context, key: String): Boolean
    fun getStringConfig(context: Context, key: String): String
    fun getFloatConfig(context: Context, key: String): Float
    fun getSdkName(context: Context): String
    fun handleRequest(callback: ResultCallback2, refresh: Boolean)
}
