package unnamed

import android.content.Context
import okhttp3.Dns

// The API client's name lookup, made once at start-up (initHttpDns) or on first use; it asks the system resolver.
object DnsResolver {
    private var dns: Dns? = null

    fun initHttpDns(context: Context) {
        getOrCreate(context)
    }

    @Synchronized
    fun getOrCreate(context: Context?): Dns? {
        if (dns == null) dns = Dns.SYSTEM
        return dns
    }
}
