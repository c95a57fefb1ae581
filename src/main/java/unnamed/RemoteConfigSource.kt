/*
 * Typed config lookups by string key, each taking a Context, plus the SDK name and the
 * registration of a LoadCallback with a refresh flag.
 */
package unnamed

import android.content.Context

// Where RemoteConfig reads the remote A/B configuration from (RemoteConfigManager).
interface RemoteConfigSource {
    fun getIntConfig(context: Context, key: String): Int
    fun getBoolConfig(context: Context, key: String): Boolean
    fun getStringConfig(context: Context, key: String): String
    fun getFloatConfig(context: Context, key: String): Float
    fun getSdkName(context: Context): String
    fun setCallback(callback: LoadCallback, refresh: Boolean)
}
