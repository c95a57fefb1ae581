/*
 * Sends a signed ad-configuration request over HTTP and turns the reply into callbacks. send first
 * applies local throttles kept in shared preferences (a daily attempt cap, a timed block and a
 * connectivity check), then Base64-encodes and signs the request body and enqueues a POST.
 * ResponseHandler reads the reply, reuses cached data when the returned etag matches the stored
 * one, and delivers success or failure. Every failure goes through recordAttempt, which feeds the
 * throttles that send checks. BaseCallback.handleFailure decides whether to retry, possibly
 * against another host, by calling send again with the same callback, so its failure counts
 * persist across retries.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import android.text.TextUtils
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object ApiRequester {

    fun <T> send(url: String, request: AdRequestInfo, type: Type, callback: BaseCallback<T>) {

        val logger = SdkInitializer3.getLogger()
        val prefs = SharedPrefsCache.getOrCreate(logger.context, StringFog.decrypt(""))

        // If the stored push time passes this check, the cap below applies; otherwise the push
        // time is set to now and the flag count restarts at zero.
        if (TimestampUtil.isTodayOrLater(PrefsHelper.getLastPushTime(prefs))) {
            // Refuse further requests once 200 failures have been recorded
            if (PrefsHelper.getFlag(prefs) >= 200) {
                logger.logInfo(StringFog.decrypt(""), StringFog.decrypt(""))
                
                callback.dispatchError(ErrorInfo.getNetworkError())
                return
            }
        } else {
            PrefsHelper.setLastPushTime(prefs, TimestampUtil.currentTimestamp())
            PrefsHelper.setFlag(prefs, 0)
        }


        val adTime = System.currentTimeMillis()
        // recordAttempt stores a time ten minutes ahead here; a failure at t stores t+600000, so a
        // request at t+300000 is refused with a network error.
        if (adTime <= PrefsHelper.getLastShownTime(prefs)) {
            logger.logInfo(StringFog.decrypt(""), StringFog.decrypt(""))
            
            callback.dispatchError(ErrorInfo.getNetworkError())
            return
        }

        if (callback.isNetworkUnavailable) {
            
            callback.dispatchError(ErrorInfo.getNetworkError())
            return
        }

        val adUnitId = request.getAdUnitId()
        val body = request.toString()
        logger.logDebug(StringFog.decrypt("") + body, StringFog.decrypt(""))
        // The request text is only UTF-8 encoded and Base64-encoded here, then signed below.
        val encrypted = body.toByteArray(Charsets.UTF_8)
        val data = Base64Util.encode(encrypted)


        // A missing key becomes an empty string, so signing still proceeds.
        val sdkKey = AdSdkInstance.get(callback.appContext).key ?: ""
        val signedRequest = SignedRequest(data, sdkKey)
        // The same timestamp is signed and also sent as a string with the call, so both must come
        // from this one value.
        val timestamp = System.currentTimeMillis()
        val signature = signedRequest.sign(timestamp)
        logger.logDebug(StringFog.decrypt("") + signedRequest, StringFog.decrypt(""))
        logger.logDebug(StringFog.decrypt("") + ApiClient.getInstance().getBaseUrl() + url, StringFog.decrypt(""))
        // Stored on the callback so its owner can see which full URL was used for this attempt.
        callback.baseUrl = ApiClient.getInstance().getBaseUrl() + url


        callback.onRequestStarted(callback.appContext, StringFog.decrypt(""))

        // The etag last stored for this ad unit is sent with the request and kept by the handler
        // as the key passed to onSuccess.
        val currentEtag = PrefsHelper.getPrefixedString(prefs, adUnitId)
        val call =
            ApiClient.getInstance().createPostCall(signature, timestamp.toString(), currentEtag, url, signedRequest.toString())
        logger.logDebug(
            StringFog.decrypt("") + signature + StringFog.decrypt("") + timestamp + StringFog.decrypt("") + currentEtag + StringFog.decrypt(""),
            StringFog.decrypt("")
        )
        call.enqueue(
            ResponseHandler(
                callback,
                prefs,
                adUnitId,
                type,
                currentEtag,
                url,
                request
            )
        )
    }

    /**
     * Handles the reply of one enqueued call; it keeps the original url, request and type so a
     * retry can call send with the same arguments.
     */
    class ResponseHandler<T>(
        private val callback: BaseCallback<T>,
        private val prefs: SharedPrefs,
        private val requestId: String,
        private val responseType: Type,
        cacheKey: String,
        url: String,
        requestInfo: AdRequestInfo
    ) : Callback {

        private val cacheKey: String
        private val url: String
        private val requestInfo: AdRequestInfo

        init {
            this.cacheKey = cacheKey
            this.url = url
            this.requestInfo = requestInfo
        }

        override fun onFailure(call: Call, e: IOException) {
            // The failure is handled on the main thread, where handleFailure and its failure
            // counts are used.
            ThreadUtils.runOnMainThread(Runnable {

                val error = e.message
                SdkInitializer3.getLogger().logError(StringFog.decrypt("") + (error ?: e.toString() ?: StringFog.decrypt("")), StringFog.decrypt(""))
                recordAttempt()
                val errorMessage = e.message ?: e.localizedMessage ?: StringFog.decrypt("")

                // The retry Runnable calls send again with the same callback, so handleFailure
                // sees the counts from earlier attempts.
                callback.handleFailure(
                    ErrorInfo(-11100, errorMessage),
                    e,
                    Runnable {

                        SdkInitializer3.getLogger().logDebug(StringFog.decrypt(""), StringFog.decrypt(""))
                        ApiRequester.send(url, requestInfo, responseType, callback)
                    })
            })
        }

        /**
         * OkHttp calls this off the main thread; only the success callback is moved back to the
         * main thread.
         */
        override fun onResponse(call: Call, response: Response) {
            val logger = SdkInitializer3.getLogger()
            logger.logDebug(StringFog.decrypt(""), StringFog.decrypt(""))
            try {
                val body = response.body
                // A missing body fails without calling recordAttempt, so it does not count toward
                // either throttle.
                if (body == null) {
                    logger.logError(StringFog.decrypt(""), StringFog.decrypt(""))

                    callback.onCleanup()

                    callback.onRequestFailed(ErrorInfo.getInvalidRequest())

                    callback.dispatchError(ErrorInfo.getInvalidRequest())
                    return
                }

                val responseName = body.string()
                logger.logDebug(StringFog.decrypt("") + responseName, StringFog.decrypt(""))
                val signed = ApiResponse.fromJson(responseName)

                if (200 == signed.code) {
                    logger.log(StringFog.decrypt(""))

                    // A success resets the consecutive-failure counter but not the flag count that
                    // send caps at 200.
                    PrefsHelper.setCounter(prefs, 0)
                    val storedEtag = PrefsHelper.getPrefixedString(prefs, requestId)
                    // A matching non-empty etag means the stored data is reused in place of the
                    // response data.
                    if (!TextUtils.isEmpty(storedEtag) && signed.etag == storedEtag) {
                        logger.logDebug(
                            StringFog.decrypt("") + storedEtag + StringFog.decrypt("") + signed.etag + StringFog.decrypt(""),
                            StringFog.decrypt("")
                        )
                        signed.data = PrefsHelper.getDataString(prefs, requestId)

                    } else {
                        logger.logDebug(
                            StringFog.decrypt("") + storedEtag + StringFog.decrypt("") + signed.etag + StringFog.decrypt(""),
                            StringFog.decrypt("")
                        )

                        // A new or different etag is stored; data is stored only when non-empty,
                        // so an empty reply keeps the older data.
                        PrefsHelper.setPrefixedString(prefs, signed.etag, requestId)
                        if (!TextUtils.isEmpty(signed.data)) {
                            PrefsHelper.setDataString(prefs, signed.data, requestId)
                        }

                    }

                    val decodedData = Base64Util.decode(signed.data)
                    // Only AdUnitConfig is parsed; for any other type, or undecodable data, the
                    // reply is reported as a failure with the server code and description.
                    val data = if (decodedData == null || responseType != AdUnitConfig::class.java
                    ) {
                        null
                    } else {
                        AdUnitConfig.AdConfigParser.parse(decodedData)
                    }

                    logger.logDebug(StringFog.decrypt("") + decodedData, StringFog.decrypt(""))

                    if (data != null) {

                        @Suppress("UNCHECKED_CAST")
                        ThreadUtils.runOnMainThread(Runnable { notifySuccess(data as T) })
                    } else {
                        logger.logError(StringFog.decrypt("") + signed, StringFog.decrypt(""))
                        reportFailure(callback, signed.code, signed.description)
                    }
                } else {
                    logger.logError(StringFog.decrypt("") + signed, StringFog.decrypt(""))

                    reportFailure(callback, signed.code, signed.description)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logger.logError(StringFog.decrypt("") + Unit, StringFog.decrypt(""))
                val errorMessage = e.message

                val message = errorMessage ?: e.toString() ?: StringFog.decrypt("")
                reportFailure(callback, ErrorInfo.getParseError().level, message)
            }
        }


        private fun notifySuccess(data: T) {
            callback.onSuccess(data, cacheKey)
        }


        /**
         * onRequestFailed runs on the current thread, while dispatchError is handed to
         * BackgroundRunner.
         */
        fun reportFailure(callback: BaseCallback<T>, code: Int, message: String) {
            val error = ErrorInfo(code, message)
            recordAttempt()
            callback.onRequestFailed(error)
            BackgroundRunner.execute(Runnable { notifyError(callback, error) })
        }

        /**
         * Updates two separate counts: the consecutive count that triggers the timed block, and
         * the flag count that send checks against its cap of 200.
         */
        fun recordAttempt() {
            var counter = PrefsHelper.getCounter(prefs)
            counter += 1
            SdkInitializer3.getLogger().logInfo(StringFog.decrypt("") + counter, StringFog.decrypt(""))
            // After 30 consecutive failures, block requests for ten minutes
            if (counter >= 30) {
                SdkInitializer3.getLogger().logInfo(StringFog.decrypt(""), StringFog.decrypt(""))
                PrefsHelper.setLastShownTime(prefs, System.currentTimeMillis() + 600000L)
                PrefsHelper.setCounter(prefs, 0)
            } else {
                PrefsHelper.setCounter(prefs, counter)
            }
            var flag = PrefsHelper.getFlag(prefs)
            flag += 1
            SdkInitializer3.getLogger().logInfo(StringFog.decrypt("") + flag, StringFog.decrypt(""))
            PrefsHelper.setFlag(prefs, flag)
        }


        private fun notifyError(callback: BaseCallback<T>, error: ErrorInfo) {
            callback.dispatchError(error)
        }
    }

    /**
     * Base for request callbacks; subclasses supply onError and onSuccess and may override the
     * other hooks.
     */
    abstract class BaseCallback<T>(val appContext: Context) {
        var baseUrl: String? = null
        /**
         * Keyed by the companion strings; failureKey holds the retry count for this callback
         * across repeated send calls.
         */
        val failureCounts = HashMap<String, Int>()

        fun handleFailure(error: ProviderInfo, e: Throwable, retryAction: Runnable) {

            onRetry(StringFog.decrypt(""), error)
            val count = failureCounts[failureKey]
            // Once two retries have been counted, the next failure is delivered as an error and no
            // retry happens.
            if ((if (count == null) 0 else count) >= 2) {
                dispatchError(error)
                return
            }

            // An exception message containing the rate-limit text switches the shared client to
            // another host and retries at once on the main thread.
            if (e.localizedMessage?.contains(rateLimitMessage, ignoreCase = true) == true) {
                SdkInitializer3.getLogger().logDebug(StringFog.decrypt(""), StringFog.decrypt(""))
                failureCounts[rateLimitMessage] = 1
                failureCounts[failureKey] = (failureCounts[failureKey] ?: 0) + 1
                // The base URL is changed on the instance returned by ApiClient.getInstance(),
                // which send also reads when building later requests.
                ApiClient.getInstance().setBaseUrl(
                    StringFog.decrypt("") + SessionInfo.getServerAddresses().rateLimitHost)

                ThreadUtils.runOnMainThread(retryAction)
            } else if (e.localizedMessage?.contains(quotaMessage, ignoreCase = true) == true) {
                SdkInitializer3.getLogger().logDebug(StringFog.decrypt(""), StringFog.decrypt(""))
                failureCounts[quotaMessage] = 1

                failureCounts[failureKey] = (failureCounts[failureKey] ?: 0) + 1
                ApiClient.getInstance().setBaseUrl(
                    StringFog.decrypt("") + SessionInfo.getServerAddresses().quotaHost)

                ThreadUtils.runOnMainThread(retryAction)
            } else if ((failureCounts[failureKey] ?: 0) < 2) {
                failureCounts[failureKey] = (failureCounts[failureKey] ?: 0) + 1
                // cooldownKey mirrors the current retry count.
                failureCounts[cooldownKey] = failureCounts[failureKey] ?: 0
                // Back off 30 seconds per retry
                val delay = ((failureCounts[failureKey] ?: 0) * 30 * 1000).toLong()

                SdkInitializer3.getLogger()
                    .logDebug(StringFog.decrypt("") + delay / 1000 + StringFog.decrypt(""), StringFog.decrypt(""))
                // Ordinary failures retry against the default base URL, undoing any earlier host
                // switch.
                ApiClient.getInstance().setBaseUrl(SessionInfo.getServerAddresses().baseUrl)

                ThreadUtils.runDelayed(Runnable { retryAction.run() }, delay)
            }
        }


        abstract fun onError(error: ProviderInfo)


        abstract fun onSuccess(data: T, key: String)

        open fun onRequestFailed(error: ProviderInfo) {}
        open fun onRequestStarted(context: Context, key: String) {}

        /**
         * Every error path in this file ends here, which logs the label and then calls onError.
         */
        fun dispatchError(error: ProviderInfo) {

            SdkInitializer3.getLogger().logError(StringFog.decrypt("") + error.label, StringFog.decrypt(""))
            onError(error)
        }


        fun onCleanup() {}
        open fun onRetry(stringFog: String, error: ProviderInfo) {}
        /**
         * Checked on each read, so it reflects connectivity at the time send runs.
         */
        val isNetworkUnavailable: Boolean
            get() = !NetworkUtils.isNetworkConnected(appContext)

        companion object {
            // Matched case-insensitively against exception messages in handleFailure, and also
            // used there as map keys.
            private val rateLimitMessage = StringFog.decrypt("")
            private val quotaMessage = StringFog.decrypt("")
            @JvmField
            val failureKey = StringFog.decrypt("")
            @JvmField
            val cooldownKey = StringFog.decrypt("")
        }
    }
}
