/*
 * Serves typed config values from a record that is parsed on demand. While config is null, the
 * typed lookups, the meta getters and buildConfigJson read the stored payload, pass it through
 * AesCipher.decrypt and RemoteConfigParser, and keep the result for later calls. Lookups scan
 * section.details and match the key against each detail's imageUrl. They take the value from its
 * thumbnail, with a per-type default when nothing matches. saveEncryptedConfig writes only the
 * store, so lookups see a new payload only after setConfig replaces the record.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import okhttp3.internal.connection.StringFog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holder for the remote configuration.
 *
 * - Keeps the encrypted config payload in a preference store.
 * - Parses the payload into a [RemoteConfigRecord] for typed lookups.
 * - Tracks cache freshness using device epoch time.
 * - Anchors the server-provided time to [SystemClock.elapsedRealtime]; the stored anchor is wall-clock
 *   time, as the elapsed clock starts again at boot.
 *
 * The `companion object` provides a lazily-initialised singleton.
 */
class RemoteConfigStore {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so threads that race on the first getInstance
         * call still get one instance.
         */
        private val instance: Lazy<RemoteConfigStore> = lazy { RemoteConfigStore() }

        /** Returns the process-wide singleton. Created on first access. */
        fun getInstance(): RemoteConfigStore = instance.value

        /**
         * Nothing is cached here; each call asks ProviderRegistry again with a fixed store name.
         */
        private fun getStore(context: Context): PrefsStore {
            return ProviderRegistry.getInstance(
                context,
                StringFog.decrypt("")
            )
        }

        /**
         * -1 marks that no value is stored. The first call stores the current wall-clock time and
         * returns it, and later calls return the stored value. Example: a first call at 5,000 ms
         * stores and returns 5,000, and a call an hour later still returns 5,000.
         */
        fun getOrCreateTimestamp(context: Context): Long {
            val store = getStore(context)
            var timestamp = store.getLong(StringFog.decrypt(""), -1)
            if (timestamp == -1L) {
                timestamp = System.currentTimeMillis()
                getStore(context).putLong(StringFog.decrypt(""), timestamp)
            }
            return timestamp
        }

        fun clearTimestamp(context: Context) {
            getStore(context).putLong(StringFog.decrypt(""), -1)
        }

        /**
         * Returns 0 when nothing was saved.
         */
        fun getSavedInt(context: Context): Int {
            val store = getStore(context)
            return store.getInt(StringFog.decrypt(""), 0)
        }

        fun saveIntValue(context: Context, value: Int) {
            val store = getStore(context)
            store.putInt(StringFog.decrypt(""), value)
        }

        fun saveCredential(context: Context, value: String?) {
            getStore(context).putString(StringFog.decrypt(""), value)
        }

        fun saveSession(context: Context, value: String?) {
            getStore(context).putString(StringFog.decrypt(""), value)
        }

        fun saveUserId(context: Context, value: String?) {
            getStore(context).putString(StringFog.decrypt(""), value)
        }
    }

    /**
     * In-memory parse of the stored payload. Null means not loaded yet or nothing stored, and the
     * lazy-loading getters retry loadConfig on every call while it stays null.
     */
    private var config: RemoteConfigRecord? = null

    /**
     * Server time in ms at the anchor moment, paired with deleteTime, the elapsedRealtime at that
     * same moment. It is -1 after a restore found no stored value.
     */
    private var generationTime: Long = 0

    private var deleteTime: Long = 0

    var lastUpdateText: String = ""
        private set

    private var cachedValue: String = ""

    /**
     * An empty result returns null and leaves config unchanged. Text that is not valid JSON makes
     * JSONObject throw JSONException up to the calling getter.
     */
    private fun loadConfig(context: Context): RemoteConfigRecord? {
        val store = getStore(context)
        var encryptedConfig = store.getString(StringFog.decrypt(""), "")
        val decryptedPayload =
            AesCipher.decrypt(encryptedConfig, StringFog.decrypt(""))
        if (TextUtils.isEmpty(decryptedPayload)) {
            return null
        }
        config = RemoteConfigParser.parseResponse(JSONObject(decryptedPayload))
        return config
    }

    /**
     * Maps each detail's imageUrl to a one-element array holding one object. That object holds the
     * footer alone when the footer is non-empty, and otherwise the label and description when the
     * label is non-empty. Details with neither are skipped. Example: details (imageUrl a, footer
     * x) and (imageUrl b, empty label and footer) give an object with only key a. A missing
     * section, no details or no usable detail returns a fixed string.
     */
    fun buildConfigJson(context: Context): String {
        if (config == null) {
            config = loadConfig(context)
        }
        if (config?.section == null)
            return StringFog.decrypt("")
        val details = config?.section?.details
        if (details == null || details.size <= 0)
            return StringFog.decrypt("")

        val root = JSONObject()
        for (detail in details) {
            val wrapper = JSONArray()
            val inner = JSONObject()

            if (!TextUtils.isEmpty(detail.footer)) {
                inner.put(StringFog.decrypt(""), detail.footer)
            } else if (!TextUtils.isEmpty(detail.label)) {
                inner.put(StringFog.decrypt(""), detail.label)
                inner.put(StringFog.decrypt(""), detail.description)
            } else continue

            wrapper.put(inner)
            // A later detail with the same imageUrl replaces the earlier entry, so the last one
            // wins.
            root.put(detail.imageUrl, wrapper)
        }

        return if (root.length() > 0) root.toString() else StringFog.decrypt("")
    }

    /**
     * Defaults to true. For a matching key, a non-empty thumbnail enables only when it equals a
     * fixed string. The loop never breaks, so with duplicate keys the last match decides: an empty
     * thumbnail followed by a non-matching one gives false.
     */
    fun isEnabled(context: Context, key: String): Boolean {
        if (config == null) {
            config = loadConfig(context)
        }
        val details = config?.section?.details
        var result = true
        if (details != null && details.size > 0) {
            for (detail in details) {
                if (key == detail.imageUrl) {
                    // An empty or unreadable value falls back to the default
                    try {
                        if (!TextUtils.isEmpty(detail.thumbnail)) {
                            result = detail.thumbnail == StringFog.decrypt("")
                        } else {
                            result = true
                        }
                    } catch (ignored: Exception) {
                        result = true
                    }
                }
            }
        }
        return result
    }

    /**
     * Parses the last matching thumbnail as a float. No match, an empty value or a parse error
     * gives -1: for example 1.5 gives 1.5f and abc gives -1f, so a stored -1 looks the same as a
     * failure.
     */
    fun getFloatValue(context: Context, key: String): Float {
        if (config == null) {
            config = loadConfig(context)
        }
        val details = config?.section?.details
        var value = -1f
        if (details != null && details.size > 0) {
            for (detail in details) {
                if (key == detail.imageUrl) {
                    try {
                        if (!TextUtils.isEmpty(detail.thumbnail)) {
                            value = detail.thumbnail!!.toFloat()
                        } else {
                            value = -1f
                        }
                    } catch (ignored: Exception) {
                        value = -1f
                    }
                }
            }
        }
        return value
    }

    /**
     * Like getFloatValue but with toInt, so 3 gives 3 while 3.0 fails to parse and gives -1.
     */
    fun getIntValue(context: Context, key: String): Int {
        if (config == null) {
            config = loadConfig(context)
        }
        val details = config?.section?.details
        var value = -1
        if (details != null && details.size > 0) {
            for (detail in details) {
                if (key == detail.imageUrl) {
                    try {
                        if (!TextUtils.isEmpty(detail.thumbnail)) {
                            value = detail.thumbnail!!.toInt()
                        } else {
                            value = -1
                        }
                    } catch (ignored: Exception) {
                        value = -1
                    }
                }
            }
        }
        return value
    }

    fun getStringValue(context: Context, key: String): String {
        if (config == null) {
            config = loadConfig(context)
        }
        val details = config?.section?.details
        var value: String = ""
        if (details != null && details.size > 0) {
            for (detail in details) {
                if (key == detail.imageUrl) {
                    try {
                        if (!TextUtils.isEmpty(detail.thumbnail)) {
                            value = detail.thumbnail!!
                        } else {
                            value = ""
                        }
                    } catch (ignored: Exception) {
                        value = ""
                    }
                }
            }
        }
        return value
    }

    /**
     * As in isEnabled, a non-empty thumbnail is compared with a fixed string, but the default is
     * false. An absent key therefore reads false here and true there.
     */
    fun getBooleanValue(context: Context, key: String): Boolean {
        if (config == null) {
            config = loadConfig(context)
        }
        val details = config?.section?.details
        var result = false
        if (details != null && details.size > 0) {
            for (detail in details) {
                if (key == detail.imageUrl) {
                    try {
                        if (!TextUtils.isEmpty(detail.thumbnail)) {
                            result = detail.thumbnail == StringFog.decrypt("")
                        } else {
                            result = false
                        }
                    } catch (ignored: Exception) {
                        result = false
                    }
                }
            }
        }
        return result
    }

    /**
     * A non-empty stored payload counts even though it is neither decrypted nor parsed here. True
     * therefore does not promise that a lookup will find a record.
     */
    fun hasConfig(context: Context): Boolean {
        if (config != null) {
            return true
        }
        val store = getStore(context)
        var encryptedConfig = store.getString(StringFog.decrypt(""), "")
        return !TextUtils.isEmpty(encryptedConfig)
    }

    /**
     * The given text goes through AesCipher.encrypt before it is stored, and any exception from
     * that call propagates. The in-memory config is not refreshed.
     */
    @Throws(Exception::class)
    fun saveEncryptedConfig(context: Context, encryptedConfig: String) {
        val store = getStore(context)
        val encrypted = AesCipher.encrypt(encryptedConfig, StringFog.decrypt(""))
        store.putString(StringFog.decrypt(""), encrypted)
        val now = TimestampUtil.currentTimestamp()
        store.putLong(StringFog.decrypt(""), now)
        lastUpdateText = TimestampUtil.formatTimestamp(now)
    }

    /**
     * A stored time of 0 or below, including the -1 default, counts as expired. Example: stored
     * 1,000 and now 7,201,001 differ by 7,200,001 ms, just over the limit, so the result is
     * expired. A stored time ahead of the device clock gives a negative difference and does not
     * expire.
     */
    fun isExpired(context: Context): Boolean {
        val timestamp = getStore(context).getLong(StringFog.decrypt(""), -1)
        val now = System.currentTimeMillis()
        lastUpdateText = TimestampUtil.formatTimestamp(timestamp)
        // Expires after two hours
        return timestamp <= 0 || now - timestamp > 7200000L
    }

    /**
     * With a record loaded, returns meta.value. It returns the fallback when meta or its value is
     * null, since the safe-call chain yields null for both. With no record, it returns the stored
     * string or the fallback.
     */
    fun getLocalizedString(context: Context, fallback: String): String? {
        if (config == null) {
            config = loadConfig(context)
        }
        if (config != null) {
            if (config?.section?.meta?.value == null) {
                return fallback
            } else if (config == null) {
                return null
            } else if (config?.section?.meta == null) {
                return null
            } else {
                return config?.section?.meta?.value
            }
        }
        return getStore(context).getString(StringFog.decrypt(""), fallback)
    }

    /**
     * Same as getLocalizedString, but for meta.key.
     */
    fun getConfigString(context: Context, fallback: String): String? {
        if (config == null) {
            config = loadConfig(context)
        }
        if (config != null) {
            if (config?.section?.meta?.key == null) {
                return fallback
            } else if (config == null) {
                return null
            } else if (config?.section?.meta == null) {
                return null
            } else {
                return config?.section?.meta?.key
            }
        }
        return getStore(context).getString(StringFog.decrypt(""), fallback)
    }

    /**
     * While either anchor is unset, both are rebuilt from the store: the stored server time, and
     * the elapsedRealtime that the stored wall-clock anchor matches. Example: server time
     * 1,000,000, wall anchor 5,000, wall now 8,000 and elapsed 50,000 give deleteTime 47,000. The
     * result is then 1,000,000 + 3,000 = 1,003,000. With no stored server time, each call retries
     * this restore and returns the device wall clock.
     */
    fun getServerTimeMillis(context: Context): Long {
        if (generationTime <= 0 || deleteTime <= 0) {
            generationTime = getStore(context).getLong(StringFog.decrypt(""), -1)
            deleteTime = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - getStore(context).getLong(StringFog.decrypt(""), -1))
        }
        val elapsed = SystemClock.elapsedRealtime()
        return if (generationTime == -1L) {
            System.currentTimeMillis()
        } else {
            generationTime + (elapsed - deleteTime)
        }
    }

    /**
     * deliveryId is taken as seconds, so 1,234 becomes 1,234,000 ms. The server time and the
     * current wall-clock time are also stored so the anchor can be rebuilt after elapsedRealtime
     * restarts.
     */
    fun setDurationSeconds(context: Context, deliveryId: Long) {
        generationTime = deliveryId * 1000
        deleteTime = SystemClock.elapsedRealtime()
        getStore(context).putLong(StringFog.decrypt(""), generationTime)
        getStore(context).putLong(StringFog.decrypt(""), System.currentTimeMillis())
    }

    /**
     * Checks memory only, so a new instance reports false until setDurationSeconds or a successful
     * restore.
     */
    fun hasServerTime(): Boolean {
        return generationTime > 0
    }

    /**
     * Does not load config. With a record in memory it returns section.title, or an empty string
     * when section or title is null. Without a record it returns the stored string.
     */
    fun getDefaultValue(context: Context): String? {
        if (config != null) {
            if (config?.section?.title == null) {
                return ""
            } else if (config == null) {
                return null
            } else if (config?.section == null) {
                return null
            } else {
                return config?.section?.title
            }
        }
        return getStore(context).getString(StringFog.decrypt(""), "")
    }

    /**
     * A value read from the store is not copied into cachedValue. Each call therefore reads the
     * store again until setCachedValue sets a non-empty value.
     */
    fun getCachedValue(context: Context): String {
        var value = cachedValue
        if (value.isEmpty()) {
            val store = getStore(context)
            value = store.getString(StringFog.decrypt(""), "")
        }
        return value
    }

    fun setCachedValue(context: Context, value: String) {
        val store = getStore(context)
        cachedValue = value
        store.putString(StringFog.decrypt(""), value)
    }

    /**
     * Replaces the in-memory record. Null makes the next lazy-loading getter parse the stored
     * payload again.
     */
    fun setConfig(config: RemoteConfigRecord?) {
        this.config = config
    }
}
