/*
 * A single JUnit test that runs the host app under Robolectric and prints a trace. A one-entry
 * config is served by ApiServer and RemoteConfig loads it asynchronously. GameActivity is then set
 * up and given the game callbacks, the bridge is called from the game side, and the activity is
 * torn down. Completion of the config load is awaited only at the end, so its line can appear
 * anywhere in the output.
 */
package unnamed

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

// The game's side, played for the README's start command: starts the Application and the launcher
// Activity, gives the bridge the game's own EventCallbacks object, and prints what goes each way.
@RunWith(RobolectricTestRunner::class)
class StartExample {
    /**
     * Each callback just prints its arguments, marking calls that go from the app to the game.
     */
    private val game = object : EventCallbacks {
        override fun removeValue(key: String, direction: Int, stringValue: String?) =
            println("game <- removeValue($key, $direction, $stringValue)")

        override fun handleEvent(key: String, direction: Int, flag: Boolean, stringValue: String?) =
            println("game <- handleEvent($key, $direction, $flag, $stringValue)")
    }

    @Test
    fun start() {
        val server = apiserver.ApiServer().start()
        ApiServerAddresses.getInstance().setBaseUrl(server.getUrl())
        server.put("", JSONObject().put("", JSONObject().put("", org.json.JSONArray().put(JSONObject().put("", "7")))))
        var configDone = false
        // Both outcomes set configDone, so the final wait ends whether the download succeeds or
        // fails.
        RemoteConfig.instance.setCallback(object : LoadCallback {
            override fun onSuccess() { configDone = true; println("remote config: \"7\" -> " + RemoteConfig.instance.getInt("7")) }
            override fun onFailed(detail: String, internal: String) { configDone = true; println("remote config failed: $detail") }
        }, false)
        RemoteConfigManager.getInstance().getLoader()!!.onReady()
        println("application: " + RuntimeEnvironment.getApplication().javaClass.name)
        // setup() runs the Activity through create, start and resume. The print shows which view
        // class fills the content area.
        val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        val activity = controller.get()
        println("activity: " + activity.javaClass.name + ", content: " +
            activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0).javaClass.name)
        activity.setGameCallbacks(game)
        // The ILane part of interfaceInfo is printed with two-space indentation.
        println("ILane: " + activity.interfaceInfo().getJSONObject("ILane").toString(2))

        val bridge = activity.bridge
        // The event payload is passed as a JSON string.
        bridge.handleEvent("", 512, false, JSONObject().put("", "level_start").toString())
        println("game -> getStringValue: " + bridge.getStringValue("", 0, null))
        println("game -> hasValue: " + bridge.hasValue("", 0, null))
        println("game -> getIntValue: " + bridge.getIntValue("", 0, null))
        // Work the bridge calls posted to the main looper runs before teardown.
        ShadowLooper.idleMainLooper()
        // Teardown follows the lifecycle order: pause, then stop, then destroy.
        controller.pause().stop().destroy()
        println("activity destroyed")
        // Waits up to about 5 seconds, draining the looper, for the config callback.
        for (i in 0 until 250) if (!configDone) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        // Prints how many requests the server received during the run.
        println("API server: " + server.requests + " requests")
        server.stop()
    }
}
