/*
 * SSLSocketFactory that builds sockets from an SSLContext initialised with the given trust
 * manager, then restricts each socket's protocols and, below API 21, its cipher suites. The
 * class-level init runs once, probing a default SSLSocket to compute the shared protocol and
 * cipher lists; every createSocket overload delegates to the context's factory and applies those
 * lists through applyEnabledSettings. Non-SSL sockets from the delegate are returned unchanged.
 */
package unnamed

import android.os.Build

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.GeneralSecurityException
import java.util.HashSet
import java.util.Locale

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class TlsSocketFactory(tm: X509TrustManager) : SSLSocketFactory() {

    private var delegate: SSLSocketFactory?

    companion object {
        private var enabledProtocols: Array<String>? = null
        // Stays null on API 21 and above, so getDefaultCipherSuites and getSupportedCipherSuites
        // return null there.
        private var enabledCipherSuites: Array<String>? = null

        init {
            try {
                // An unconnected socket from the default factory is used only to read its protocol
                // and cipher lists.
                val socket = SSLSocketFactory.getDefault().createSocket() as SSLSocket

                // Keep only the supported protocols whose upper-cased name lacks the excluded marker
                enabledProtocols =
                    socket.supportedProtocols
                        .filter { !it.uppercase(Locale.getDefault()).contains(StringFog.decrypt("")) }
                        .toTypedArray()

                // Below API 21: the preferred suites the socket supports, plus the suites already enabled
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Worked case: if 9 of the 14 preferred names are supported and the socket
                    // enables 6 further suites, the result holds those 15; the HashSet drops
                    // duplicates and keeps no order.
                    enabledCipherSuites = HashSet<String>().apply {
                        addAll(listOf(
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                            StringFog.decrypt(""),
                        ))
                        retainAll(socket.supportedCipherSuites.toList())
                        // Added after retainAll, so suites enabled by default survive even when
                        // absent from the preferred list.
                        addAll(HashSet(socket.enabledCipherSuites.toList()))
                    }
                        .toTypedArray()
                }
            } catch (e: IOException) {
                // An IOException from the probe fails class initialisation, so no instance can be
                // built afterwards.
                throw RuntimeException(e)
            }
        }
    }

    init {
        var sslSocketFactory: SSLSocketFactory
        try {
            SSLContext.getInstance(StringFog.decrypt("")).apply {
                init(null, arrayOf(tm), null)
            }.also {
                sslSocketFactory = it.socketFactory
            }
        } catch (e: GeneralSecurityException) {
            // A missing algorithm or a rejected trust manager ends construction with an
            // AssertionError; the cause is not attached.
            throw AssertionError()
        }
        delegate = sslSocketFactory
    }

    override fun getDefaultCipherSuites(): Array<String>? {
        // Returns the class-level list rather than the delegate's, so callers see the restricted
        // suites or null.
        return enabledCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String>? {
        return enabledCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        val socket = delegate?.createSocket(s, host, port, autoClose)
        // Only SSLSocket results get the restrictions; a null from the delegate passes straight
        // through.
        if (socket is SSLSocket) applyEnabledSettings(socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket? {
        val socket = delegate?.createSocket(host, port)
        if (socket is SSLSocket) applyEnabledSettings(socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        val socket = delegate?.createSocket(host, port, localHost, localPort)
        if (socket is SSLSocket) applyEnabledSettings(socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket? {
        val socket = delegate?.createSocket(host, port)
        if (socket is SSLSocket) applyEnabledSettings(socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        val socket = delegate?.createSocket(address, port, localAddress, localPort)
        if (socket is SSLSocket) applyEnabledSettings(socket)
        return socket
    }

    /**
     * Protocols are set on every API level when computed; cipher suites only below 21, matching
     * where that list is built.
     */
    private fun applyEnabledSettings(socket: SSLSocket) {
        enabledProtocols?.let { socket.enabledProtocols = it }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            enabledCipherSuites?.let { socket.enabledCipherSuites = it }
        }
    }
}
