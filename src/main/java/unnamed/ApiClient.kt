/*
 * Builds OkHttp POST calls against a base URL that can be changed, using one client owned by the
 * singleton. The client uses a TLS socket factory whose trust manager passes every check to the
 * platform default. It also has 30-second connect, read and write timeouts and a custom DNS
 * resolver. createPostCall returns a Call that has not been run, and the caller decides how to run
 * it.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ApiClient {

    companion object {

        private val instanceLazy: Lazy<ApiClient> = kotlin.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) {
            ApiClient()
        }

        fun getInstance(): ApiClient {
            return instanceLazy.value
        }
    }

    // 证书校验委托给系统默认的信任管理器
    private val trustManagerLazy: Lazy<X509TrustManager> =
        kotlin.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) {
            // Passing a null KeyStore loads the platform's default trust anchors. first() throws
            // NoSuchElementException if no X509TrustManager is returned.
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            val systemTrustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
            object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
                    systemTrustManager.checkClientTrusted(chain, authType)
                }
                override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
                    systemTrustManager.checkServerTrusted(chain, authType)
                }
                override fun getAcceptedIssuers(): Array<X509Certificate> = systemTrustManager.acceptedIssuers
            }
        }

    private fun getTrustManager(): X509TrustManager {
        return trustManagerLazy.value
    }

    private val sslSocketFactoryLazy: Lazy<TlsSocketFactory> =
        kotlin.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) {
            TlsSocketFactory(getTrustManager())
        }

    private fun getSslSocketFactory(): TlsSocketFactory {
        return sslSocketFactoryLazy.value
    }

    /**
     * createPostCall reads this field on every call, so setBaseUrl affects only calls created
     * later.
     */
    private var baseUrl: String = getDefaultBaseUrl()

    private val httpClient: OkHttpClient = OkHttpClient.Builder().apply {
        sslSocketFactory(getSslSocketFactory(), getTrustManager())
        connectTimeout(30, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        // If the resolver is null, the !! makes constructing the singleton throw.
        val dnsKey = DnsResolver.getOrCreate(SdkInitializer3.logger.getContext())!!
        dns(dnsKey)
    }.build()

    /**
     * Entries with null values are skipped. A null key throws only when its value is non-null.
     * Keys and values are cast to String, so other types fail with ClassCastException. With
     * addEncoded, pairs must already be URL-encoded; for example, {a=1, b=null} gives the body
     * a=1.
     */
    private fun <K, V> buildFormBody(map: Map<K, V>?): RequestBody {
        val builder = FormBody.Builder()
        if (map != null) {
            for (key in map.keys) {
                val value = map.get(key)
                if (value != null) {
                    if (key == null) {
                        throw NullPointerException(StringFog.decrypt(""))
                    }
                    builder.addEncoded(key as String, value as String)
                }
            }
        }
        return builder.build()
    }

    /**
     * Adds one fixed pair, then the three caller values under fixed names, in that order.
     */
    private fun buildHeaders(value1: String, value2: String, value3: String): Headers {
        return Headers.Builder().apply {
            add(StringFog.decrypt(""), StringFog.decrypt(""))
            add(StringFog.decrypt(""), value1)
            add(StringFog.decrypt(""), value2)
            add(StringFog.decrypt(""), value3)
        }.build()
    }

    private fun getDefaultBaseUrl(): String {
        return ApiServerAddresses.getInstance().getBaseUrl()
    }

    private fun buildTextBody(text: String): RequestBody {
        // If the type cannot be parsed, the media type is null and the body has no content type.
        val mediaType = StringFog.decrypt("").toMediaTypeOrNull()
        return text.toRequestBody(mediaType)
    }

    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    fun createPostCall(
        value1: String,
        value2: String,
        value3: String,
        path: String,
        data: Any
    ): Call {
        // A Map becomes a form body and a String becomes a text body. Any other type leaves the
        // body null, so post(body!!) throws NullPointerException.
        val body = when (data) {
            is Map<*, *> -> buildFormBody(data as Map<Any, Any>)
            is String -> buildTextBody(data)
            else -> null
        }

        // The URL is getBaseUrl() followed by path, so getBaseUrl's fixed suffix sits between
        // baseUrl and path.
        val req = Request.Builder()
            .url(getBaseUrl() + path)
            .headers(buildHeaders(value1, value2, value3))
            .post(body!!)
            .build()
        return httpClient.newCall(req)
    }

    /**
     * Adds a constant suffix on each call and leaves the stored baseUrl unchanged.
     */
    fun getBaseUrl(): String {
        return baseUrl + StringFog.decrypt("")
    }
}
