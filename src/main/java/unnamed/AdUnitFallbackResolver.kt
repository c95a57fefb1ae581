/*
 * Picks a replacement string for an ad unit from its stored settings, using flags kept in two
 * key-value stores. init records each unit's settings on every call, but only the first call
 * creates both stores and, when logging is enabled, may replace the two store names with values
 * from file settings. addItem and removeItem send a key to whichever store's name matches.
 * getOrFallback reads both stores' flags for a key to choose one of three settings fields, or the
 * caller's default.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import unnamed.AdUnitConfig.BigoAdSettings
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdUnitFallbackResolver private constructor() {

    private var primaryStore: KeyValueStore? = null
    private var secondaryStore: KeyValueStore? = null

    /**
     * Settings per ad key. A later init with the same key replaces them, and a key never passed to
     * init makes every field read null.
     */
    private var registry = HashMap<String, BigoAdSettings?>()

    // Picks the stored variant for the key depending on the state of both stores
    private fun resolveValue(key:String): String? {
        var map = registry.get(key)
        // True when the primary store's count for this key is nonzero.
        val fs_key = primaryStore?.readInt(key, map) != 0
        // Only a secondary store that exists and reports itself disabled takes this branch, and
        // then the primary flag alone decides.
        if(secondaryStore?.isEnabled == false){
            if(fs_key) {
                log(logTag, String.format(StringFog.decrypt(""), map?.noFullscreenAdm))
                return map?.noFullscreenAdm
            }else {
                return null
            }
        }else{
            // With both flags: primary nonzero and secondary zero gives noFullscreenAdm, both
            // nonzero gives fullscreenNoAdm, only secondary nonzero gives noFullscreenNoAdm, and
            // neither gives null.
            val full_key = secondaryStore?.readInt(key, map) != 0
            if(!fs_key){
                if(full_key){
                    log(logTag, String.format(StringFog.decrypt(""), map?.noFullscreenNoAdm))
                    return map?.noFullscreenNoAdm
                }else{
                    log(logTag, String.format(StringFog.decrypt("")))
                    return null
                }
            }else{
                if(full_key){
                    log(logTag, String.format(StringFog.decrypt(""), map?.fullscreenNoAdm))
                    return map?.fullscreenNoAdm
                }else{
                    log(logTag, String.format(StringFog.decrypt(""), map?.noFullscreenAdm))
                    return map?.noFullscreenAdm
                }
            }

        }

    }

    private var appContext: Context? = null


    /**
     * A name matching neither key is ignored. primaryKey is tested first, so if both keys are
     * equal only the primary store changes.
     */
    fun removeItem(key:String,name: String) {
        if (primaryKey == name) {
            primaryStore?.remove(key)
        } else if (secondaryKey == name) {
            secondaryStore?.remove(key)
        }
    }

    fun init(context: Context, adKey: String, adInfo: BigoAdSettings?) {
        // Runs before the guard, so every call updates the settings for adKey, even after the
        // stores exist.
        registry[adKey] = adInfo
        if (initialized) return
        appContext = context.applicationContext
        primaryStore = CacheProgressTracker(context)
        secondaryStore = AdRequestLimiter(context)
        // The store names can be overridden only while logging is enabled, and an empty stored
        // value keeps the current name.
        if (SdkInitializer3.logger.isEnabled()) {
            val adt = FileSettings.getString(StringFog.decrypt(""))
            if (!TextUtils.isEmpty(adt)) {
                primaryKey = adt
                log(logTag, String.format(StringFog.decrypt(""), adt))
            }
            val adv = FileSettings.getString(StringFog.decrypt(""))
            if (!TextUtils.isEmpty(adv)) {
                secondaryKey = adv
                log(logTag, String.format(StringFog.decrypt(""), adv))
            }
        }
        log(logTag, String.format(StringFog.decrypt(""), primaryKey, secondaryKey))
        initialized = true
    }


    /**
     * Same routing as removeItem: the name must equal primaryKey or secondaryKey, otherwise
     * nothing is stored.
     */
    fun addItem(key:String,name: String) {
        if (primaryKey == name) {
            primaryStore?.putString(key)
        } else if (secondaryKey == name) {
            secondaryStore?.putString(key)
        }
    }

    fun getOrFallback(adUnitId: String, defaultValue: String): String? {
        val resolved = resolveValue(adUnitId)
        // A null or empty result falls back. For example, when the secondary store is enabled and
        // both flags are zero, defaultValue is returned.
        val value = if (!TextUtils.isEmpty(resolved)) {
            log(logTag, StringFog.decrypt("") + defaultValue + StringFog.decrypt("") + resolved)
            resolved
        } else {
            log(logTag, StringFog.decrypt(""))
            defaultValue
        }
        return value
    }

    companion object {
        val logTag = StringFog.decrypt("")
        var primaryKey: String = StringFog.decrypt("")
            private set
        var secondaryKey: String = StringFog.decrypt("")
            private set
        /**
         * Lives in the companion, so the one-time setup in init runs once for the whole process.
         */
        private var initialized = false
        /**
         * Single shared resolver, created on first access under a lock.
         */
        val instanceValue: AdUnitFallbackResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdUnitFallbackResolver() }

        fun log(tag: String, message: String) {
            SdkInitializer3.logger.logInfo(message,tag)
        }
    }
}
