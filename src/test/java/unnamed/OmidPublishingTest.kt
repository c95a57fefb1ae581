/*
 * Robolectric tests of how ad session states are published. JsonDispatcher running on a
 * SerialTaskQueue sends JSON states to sessions registered in SessionRegistry, VolumeController
 * publishes volume with view state, JsBridgeLoader loads its page into a WebView, and
 * JsonFileStorage writes JSON to a file and reads it back. Results arrive off the test thread and
 * through the paused main looper, so waitFor polls while draining that looper.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.iab.omid.library.smaato.adsession.a
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OmidPublishingTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Each built session is added to the SessionRegistry singleton so dispatchers can find it by
     * id.
     */
    private fun session(id: String, started: Boolean) = a(id, View(ctx), started).also { SessionRegistry.getInstance().add(it) }

    /**
     * Polls for up to 5000 ms, sleeping 5 ms each round and then running the main looper's pending
     * tasks. The final assert fails the test when the time runs out.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun queuedStatesReachActiveSessionsOnceUntilFlushed() {
        val active = session("pub-active", true)
        val other = session("pub-other", true)
        val dispatcher = JsonDispatcher(SerialTaskQueue())
        val a1 = JSONObject().put("v", 1)
        val b2 = JSONObject().put("v", 2)
        // The second state is a new object with the same content as a1, and it is expected to be
        // dropped. That leaves two states, a1 and b2, which shows that repeats are detected by
        // content.
        dispatcher.prepareAsync(a1, hashSetOf("pub-active"), 1)
        dispatcher.prepareAsync(JSONObject(a1.toString()), hashSetOf("pub-active"), 2)
        dispatcher.prepareAsync(b2, hashSetOf("pub-active"), 3)
        waitFor { active.adSessionStatePublisher.states.size == 2 }
        // After flush, sending the same b2 again is no longer treated as a repeat, so a third
        // state arrives.
        dispatcher.flush()
        dispatcher.prepareAsync(b2, hashSetOf("pub-active"), 4)
        waitFor { active.adSessionStatePublisher.states.size == 3 }
        assertEquals(listOf(a1, b2, b2).map { it.toString() }, active.adSessionStatePublisher.states)
        // JSONObject does not override equals, so this checks that the dispatcher keeps the very
        // b2 object it was last given.
        assertEquals(b2, dispatcher.json)
        // A registered session whose id is not in the target set receives nothing.
        assertTrue(other.adSessionStatePublisher.states.isEmpty())
    }

    @Test
    fun reportedStatesReachNamedDeferredSessions() {
        val deferred = session("rep-deferred", false)
        val other = session("rep-other", false)
        val state = JSONObject().put("v", 3)
        // Reported states for a session that has not started go to deferredStates and not to
        // states.
        JsonDispatcher(SerialTaskQueue()).prepareAndReport(state, hashSetOf("rep-deferred"), 5)
        waitFor { deferred.adSessionStatePublisher.deferredStates.isNotEmpty() }
        assertEquals(listOf(state.toString()), deferred.adSessionStatePublisher.deferredStates)
        assertTrue(other.adSessionStatePublisher.deferredStates.isEmpty())
        assertTrue(deferred.adSessionStatePublisher.states.isEmpty())
    }

    @Test
    fun volumeControllerPublishesVolumeAndViewState() {
        val s = session("vol-active", true)
        // Music volume is set to 5. The expected published value is 5 out of 15, about 0.333,
        // which is the current volume over the maximum.
        ctx.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val controller = VolumeController.getInstance()
        controller.init(ctx)
        controller.start()
        waitFor { s.adSessionStatePublisher.states.isNotEmpty() }
        controller.stop()
        assertEquals(5f / 15f, s.adSessionStatePublisher.volume, 0.001f)
        // The published state is keyed by session id and includes the view's width.
        assertTrue(JSONObject(s.adSessionStatePublisher.states[0]).getJSONObject("vol-active").has("width"))
    }

    @Test
    fun jsBridgeLoaderLoadsItsPageInAWebView() {
        // The context provider is initialized first, because the loader's WebView work needs it.
        AppContextProvider.getInstance().init(ctx)
        val loader = JsBridgeLoader(mapOf("v" to JsValue(URL("https://example.com/v.js"))), "https://example.com/")
        loader.onStart()
        loader.onSessionStart(session("js", true), JsRequestContext(mapOf()))
        // webView is a private field read by reflection. The shadow's lastLoadedUrl shows that the
        // base URL was loaded.
        val webView = loader.javaClass.getDeclaredField("webView").apply { isAccessible = true }.get(loader) as WebView
        assertEquals("https://example.com/", shadowOf(webView).lastLoadedUrl)
        loader.finish()
    }

    @Test
    fun jsonFileStorageWritesAndReadsBackAndMissesAbsentFile() {
        val path = File(ctx.filesDir, "store.json").path
        // When the file is absent, loadFromFile returns false but initialize still succeeds, so a
        // save can create the file.
        val absent = JsonFileStorage(path, null)
        assertFalse(absent.loadFromFile())
        assertTrue(absent.initialize())
        absent.loadJson(JSONObject().put("k", "v"))
        assertTrue(absent.saveToFile())
        // A second storage on the same path sees the saved pair, which shows that the data went
        // through the file.
        val read = JsonFileStorage(path, null)
        assertTrue(read.initialize())
        assertEquals("v", read.toJson().getString("k"))
    }
}
