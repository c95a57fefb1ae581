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

// Downloads the remote A/B configuration from the API server (the address is DeviceInfoProvider's setting),
// keeps it encrypted in ConfigManager2 with the server time, and tells the waiting callback.
// A failed download is tried again at the next lookup, while the stored configuration counts as expired.
class ReportUploader(context: Context) : LifecycleListener, ResultCallback, Retryable, Callback {
    private val appContext: Context = context.applicationContext
    private val client = OkHttpClient()
    private var callback: ResultCallback2? = null
    @Volatile
    private var loading = false

    override fun onReady() = download()

    override fun onFailure2() = download()

    override fun onResult(data: ResultCallback2) {
        callback = data
    }

    fun notifySuccess() {
        ThreadUtils.runOnMainThread(Runnable { callback?.onSuccess() })
    }

    private fun notifyFailure(detail: String) {
        Logger2.error(StringFog.decrypt(""), detail)
        ThreadUtils.runOnMainThread(Runnable { callback?.onFailed(detail, StringFog.decrypt("")) })
    }

    private fun download() {
        if (loading) return
        val url = (DeviceInfoProvider.getInstance().getPrefixedValue() + StringFog.decrypt("")).toHttpUrlOrNull()
        if (url == null) {
            notifyFailure(DeviceInfoProvider.getInstance().getPrefixedValue())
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
            val envelope = ApiResponse.fromJson(response.body!!.string())
            val record = AdRequestBuilder.parseResponse(JSONObject(envelope.data))
            ConfigManager2.getInstance().saveEncryptedConfig(appContext, envelope.data)
            ConfigManager2.getInstance().setConfig(record)
            if (envelope.timestamp > 0) {
                ConfigManager2.getInstance().setDurationSeconds(appContext, envelope.timestamp)
            }
            loading = false
            notifySuccess()
        } catch (e: Exception) {
            loading = false
            notifyFailure(e.toString())
        }
    }
}
