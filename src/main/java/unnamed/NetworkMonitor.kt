/*
 * Process-wide singleton that listens for a broadcast and tells registered BooleanCallback
 * listeners whether the network is available. register must run first to attach the receiver to a
 * context; each broadcast then reaches NetworkChangeReceiver, which asks NetworkUtils and
 * dispatches the result through the singleton to every listener.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.internal.connection.StringFog

internal class NetworkMonitor private constructor() {
    private var context: Context? = null
    private var receiver: NetworkChangeReceiver? = null
    /**
     * Copy-on-write so dispatch can iterate while listeners are added from other threads.
     */
    private val listeners = CopyOnWriteArrayList<BooleanCallback>()

    companion object {

        init {
            StringFog.decrypt("")
        }

        // Default lazy mode is synchronized, so the single instance is created once even under
        // concurrent getInstance calls.
        private val instanceLazy = lazy { NetworkMonitor() }

        fun getInstance(): NetworkMonitor {
            return instanceLazy.value
        }
    }

    fun register(context: Context?): NetworkMonitor {
        this.context = context
        // 定义一个 IntentFilter，添加要监听的广播动作
        val intentFilter = IntentFilter()
        intentFilter.addAction(StringFog.decrypt(""))
        receiver = NetworkChangeReceiver()
        // 在上下文处注册这个 BroadcastReceiver
        this.context!!.registerReceiver(receiver, intentFilter)
        return getInstance()
    }

    fun dispatchNetworkChange(isConnected: Boolean) {
        // 如果当前存在监听器，就逐个分发
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onResult(isConnected)
            }
        }
    }

    fun addListener(listener: BooleanCallback) {
        // 检查 listener 是否不存在于列表中，如果不存在则将其添加到列表中
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    // 定义一个 BroadcastReceiver 子类，收到广播时分发网络是否可用
    private class NetworkChangeReceiver : BroadcastReceiver() {
        // 重写 onReceive() 方法，把当前网络是否可用分发给监听器
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkAvailable = NetworkUtils.isNetworkAvailable(context)
            NetworkUtils.getNetworkTypeName(context)
            NetworkMonitor.getInstance().dispatchNetworkChange(isNetworkAvailable)
        }
    }
}
