/*
 * Loads an identifier from the built-in JSON config once and caches it in the shared instance. If
 * the config has no value, getRawId falls back to getSdkId, sets fallbackActive and logs a
 * warning. getFormattedId calls getRawId before reading that flag, so its prefix choice always
 * reflects the load result.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.LazyThreadSafetyMode

/**
 * Identifier read once from the built-in config, with a default value
 * used when the config has none.
 */
class SessionInfo private constructor() {

    companion object {
        @JvmField
        val activePrefix = StringFog.decrypt("")
        @JvmField
        val inactivePrefix = StringFog.decrypt("")
        @JvmField
        val defaultValue = StringFog.decrypt("")
        @JvmField
        val separator = StringFog.decrypt("")
        @JvmField
        val fallbackTag = StringFog.decrypt("")
        @JvmField
        val emptyMarker = StringFog.decrypt("")
        @JvmField
        val unknownMarker = StringFog.decrypt("")

        /**
         * Built on first access; SYNCHRONIZED gives concurrent first callers the same instance.
         */
        val instance: SessionInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SessionInfo()
        }

        // The API server's address settings.
        @JvmStatic
        fun getServerAddresses(): ApiServerAddresses = ApiServerAddresses.getInstance()
    }

    /**
     * Empty means not loaded, so getRawId reads the config again until a non-empty value is
     * stored.
     */
    private var cachedValue: String = ""
    private var fallbackActive: Boolean = false

    fun getSdkId(): String = defaultValue

    fun getFormattedId(): String {
        // Must run before the flag is read, since loading may set it.
        val id = getRawId()
        val prefix = if (fallbackActive) {
            activePrefix
        } else {
            inactivePrefix
        }
        return prefix + id
    }

    fun getRawId(): String {
        if (cachedValue.isEmpty()) {
            val context = SdkInitializer3.getContext()
            val config = JsonConfigLoader.getBuiltinConfig(context)
            val value = config.optString(StringFog.decrypt(""))
            // A missing key and an empty value both take the fallback branch.
            if (value.isNullOrEmpty()) {
                cachedValue = getSdkId()
                fallbackActive = true
                SdkInitializer3.logWarning(StringFog.decrypt("") + cachedValue + StringFog.decrypt(""))
            } else {
                cachedValue = value
            }
        }
        return cachedValue
    }
}
