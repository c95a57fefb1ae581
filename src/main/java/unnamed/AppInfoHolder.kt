/*
 * Collects app and device facts into one lazily created, process-wide instance. init must run
 * first. It fills package, version, country, day count and unique id from helper classes, and
 * starts the device id lookup. Until then, most getters return an empty string instead of null.
 * The device id may come from storage at once, or be filled later by a background task that writes
 * straight into the shared instance.
 */
package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AppInfoHolder {

    var channel: String? = null
        private set
    /**
     * The getters shaped as field ?: "" return an empty string until init sets a value. channel
     * and uniqueId have no such getter and stay null until then.
     */
    var packageName: String? = null
        get() = field ?: ""
        private set

    var osName: String? = null
        get() = field ?: ""
        private set

    var versionCode: Any? = null
        get() = field ?: ""
        private set

    private var versionName: String? = null
    var targetSdk: Any? = null
        get() = field ?: ""
        private set

    var sdkName: String? = null
        get() = field ?: ""
        private set

    @Volatile
    private var deviceId: String? = null
    var countryCode: String? = null
        get() = field ?: ""
        private set

    var dayCount: Any? = null
        get() = field ?: ""
        private set

    var uniqueId: String? = null
        private set

    fun init(context: Context, channel: String) {
        this.channel = channel
        this.packageName = context.packageName
        this.osName = emptyValue
        this.versionCode = PackageUtils.getVersionCode(context, context.packageName)
        this.versionName = PackageUtils.getVersionName(context, context.packageName)
        this.targetSdk = 50700
        this.sdkName = StringFog.decrypt("")
        // The returned id is ignored here; the call is made only to fill deviceId or start the
        // background fetch.
        getDeviceId(context)
        this.countryCode = SystemInfo.getCountryCode(context)
        this.dayCount = DayCounter.getDayCount(context, System.currentTimeMillis())
        this.uniqueId = DeviceIdUtils.resolveUniqueId(context)
    }

    fun getDeviceId(context: Context): String {
        if (deviceId.isNullOrEmpty()) {
            deviceId = DeviceIdUtils.getStoredAdvertisingId(context)
            if (deviceId.isNullOrEmpty()) {
                // No stored id yet, so it is fetched in the background.
                BackgroundRunner.execute { initDeviceId(this, context) }
            }
        }
        return deviceId ?: ""
    }

    override fun toString(): String {
        return StringFog.decrypt("") + packageName +
                StringFog.decrypt("") + osName + StringFog.decrypt("") + versionCode +
                StringFog.decrypt("") + targetSdk + StringFog.decrypt("") + deviceId +
                StringFog.decrypt("") + dayCount + StringFog.decrypt("") +
                countryCode + StringFog.decrypt("") + "}"
    }

    companion object {
        /**
         * SYNCHRONIZED lazy builds the instance once, even when several threads call getInstance
         * together.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppInfoHolder() }
        private val emptyValue = StringFog.decrypt("")

        fun getInstance(): AppInfoHolder = instanceLazy.value

        /**
         * Runs on the background thread and writes the result straight into the holder passed in,
         * which is the instance getDeviceId was called on.
         */
        private fun initDeviceId(holder: AppInfoHolder, context: Context) {
            holder.deviceId = DeviceIdUtils.loadOrFetchAdvertisingId(context)
            Logger2.debug(StringFog.decrypt("") + holder.deviceId)
        }
    }
}
