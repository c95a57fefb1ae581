/*
 * Fetches the config with OkHttp on both the ready and the settings-changed signals. A volatile
 * loading flag makes a trigger that arrives during a request get ignored. The response is parsed
 * before anything is stored, and the callback is told on the main thread for both outcomes.
 */
package unnamed

import android.content.Context
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.StringFog
import org.json.JSONObject

// Downloads the remote A/B configuration from the API server (the address is set in ApiServerAddresses),
// keeps it encrypted in RemoteConfigStore with the server time, and tells the waiting callback.
// A failed download is tried again at the next lookup, while the stored configuration counts as expired.
class RemoteConfigLoader(context: Context) : ConfigRefreshListener, LoadCallbackHolder, Retryable, Callback {
    private val appContext: Context = context.applicationContext
    private val client = OkHttpClient()
    private var callback: LoadCallback? = null
    /**
     * Set before enqueue and cleared on every completion path; if it stayed true, every later
     * download would be skipped.
     */
    @Volatile
    private var loading = false

    override fun onReady() = download()

    override fun onSettingsChanged() = download()

    override fun setCallback(callback: LoadCallback) {
        this.callback = callback
    }

    fun notifySuccess() {
        ThreadUtils.runOnMainThread(Runnable { callback?.onSuccess() })
    }

    private fun notifyFailure(detail: String) {
        Logger2.error(StringFog.decrypt(""), detail)
        // onFailed receives the detail plus a fixed second string.
        ThreadUtils.runOnMainThread(Runnable { callback?.onFailed(detail, StringFog.decrypt("")) })
    }

    private fun download() {
        if (loading) return
        // An unparsable base URL is reported with the base URL itself as the failure detail, and
        // loading stays false.
        val url = (ApiServerAddresses.getInstance().getBaseUrl() + StringFog.decrypt("")).toHttpUrlOrNull()
        if (url == null) {
            notifyFailure(ApiServerAddresses.getInstance().getBaseUrl())
            return
        }
        loading = true
        client.newCall(Request.Builder().url(url).build()).enqueue(this)
    }

    override fun onFailure(call: Call, e: IOException) {
        loading = false
        notifyFailure(e.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // Parsing happens before saving, so a malformed body stores nothing. Any exception,
            // including a null body hit by !!, goes to the catch.
            val envelope = ApiResponse.fromJson(response.body!!.string())
            val record = RemoteConfigParser.parseResponse(JSONObject(envelope.data))
            RemoteConfigStore.getInstance().saveEncryptedConfig(appContext, envelope.data)
            RemoteConfigStore.getInstance().setConfig(record)
            // A non-positive timestamp leaves the stored duration unchanged.
            if (envelope.timestamp > 0) {
                RemoteConfigStore.getInstance().setDurationSeconds(appContext, envelope.timestamp)
            }
            loading = false
            notifySuccess()
        } catch (e: Exception) {
            loading = false
            notifyFailure(e.toString())
        }
    }
}
