/*
 * Robolectric tests of remote configuration downloaded from ApiServer. They cover reading values,
 * renewing after two hours, keeping the server time across a restart, failing when no server
 * answers, and NetworkMonitor's reports. JUnit creates one test instance per method, so each test
 * starts its own server and @After stops it. download() points ApiServerAddresses at a URL,
 * registers the callback, triggers the loader, and polls for about 5 seconds.
 */
package unnamed

import android.content.Intent
import apiserver.ApiServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import okhttp3.internal.connection.StringFog

// Remote A/B configuration from the stand-in API server, its expiry, and the network monitor.
@RunWith(RobolectricTestRunner::class)
class ServerConfigTest {
    private val server = ApiServer().start()
    private val app = RuntimeEnvironment.getApplication()
    private var result: String? = null
    /**
     * The callback only records "ok" or "failed" in result, which download polls.
     */
    private val callback = object : LoadCallback {
        override fun onSuccess() { result = "ok" }
        override fun onFailed(detail: String, internal: String) { result = "failed" }
    }

    @After
    fun stop() = server.stop()

    private fun download(url: String): String? {
        repeat(10) { Thread.sleep(20); ShadowLooper.idleMainLooper() } // let the start-up's own download (PushConfig) answer first
        result = null
        // The base URL and the callback are both set before onReady starts the download, so the
        // answer reaches this test's callback.
        ApiServerAddresses.getInstance().setBaseUrl(url)
        RemoteConfig.instance.setCallback(callback, false)
        RemoteConfigManager.getInstance().getLoader()!!.onReady()
        // 250 rounds of 20 ms cap the wait at about 5 seconds. If nothing answers, result stays
        // null.
        for (i in 0 until 250) if (result == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        return result
    }

    @Test
    fun remoteConfigIsDownloadedReadBackAndRenewedWhenExpired() {
        server.put("", JSONObject().put("", JSONObject().put("", JSONArray().put(JSONObject().put("", "7")))))
        assertEquals("ok", download(server.getUrl()))
        assertEquals(7, RemoteConfig.instance.getInt("7"))
        assertEquals("7", RemoteConfig.instance.getString("7"))
        // A key that is not in the config returns -1.
        assertEquals(-1, RemoteConfig.instance.getInt("absent"))
        assertTrue(RemoteConfigStore.getInstance().hasConfig(app))

        // fresh for two hours: a lookup asks the server nothing; older, the lookup downloads it again
        val before = server.requests.get()
        RemoteConfig.instance.getInt("7")
        assertEquals(before, server.requests.get())
        // The stored time is moved back 7200001 ms, one millisecond past two hours (7200000 ms),
        // so the next lookup counts the config as expired.
        ProviderRegistry.getInstance(app, StringFog.decrypt("")).putLong(StringFog.decrypt(""), System.currentTimeMillis() - 7200001L)
        RemoteConfig.instance.getInt("7")
        // The renewed download runs off the test thread, so this waits up to about 5 seconds for
        // the request count to change.
        for (i in 0 until 250) if (server.requests.get() == before) Thread.sleep(20)
        assertEquals(before + 1, server.requests.get())
    }

    @Test
    fun serverTimeIsReadBackAfterARestart() {
        val now = System.currentTimeMillis()
        // The value is stored in seconds, so a new RemoteConfigStore must give back roughly the
        // same milliseconds, within 5000 ms.
        RemoteConfigStore.getInstance().setDurationSeconds(app, now / 1000)
        // a new process (the elapsed clock starts again at boot) reads the kept server time
        assertTrue(Math.abs(RemoteConfigStore().getServerTimeMillis(app) - now) < 5000)
    }

    @Test
    fun downloadWithoutServerFails() {
        // An empty base URL fails, and so does a stopped server.
        assertEquals("failed", download(""))
        server.stop()
        assertEquals("failed", download(server.getUrl()))
    }

    @Test
    fun networkMonitorTellsItsListeners() {
        val seen = mutableListOf<Boolean>()
        NetworkMonitor.getInstance().addListener { seen.add(it) }
        app.sendBroadcast(Intent(StringFog.decrypt("")))
        ShadowLooper.idleMainLooper()
        // The broadcast yields exactly one report, false, and NetworkUtils agrees.
        assertEquals(listOf(false), seen)
        assertFalse(NetworkUtils.isNetworkAvailable(app))
    }
}
