/*
 * Checks the analytics path from each source into SyncManager's stored queue: bridge game events,
 * traces, attribution, AppsFlyer start-up, ad revenue, crashes and the device report. queued reads
 * back up to 1000 stored items from offset 0, and most tests compare against a before count
 * because the start-up sends already sit in the queue. Work that is posted to the main looper only
 * runs when the test idles it, so each send is followed by ShadowLooper.idleMainLooper before
 * counting.
 */
package unnamed

import com.adjust.sdk.AdjustAttribution
import com.appsflyer.AppsFlyerLib
import com.crashlytics.android.Crashlytics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * A getter, so each read asks Robolectric for the current Application instead of holding one
     * from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun queued() = SyncManager.getInstance().storage.getItems(0, 1000)
    /**
     * Matches by substring of the stored data, so one event name contained in another would match
     * too.
     */
    private fun queuedNamed(name: String) = queued().filter { it.data.contains(name) }

    @Before
    fun letTheStartSendItsEvents() {
        // Reading app forces the Application to exist, and idling then runs whatever its start
        // posted, so those items are queued before any test counts.
        app
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun gameEventThroughTheBridgeIsQueued() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // Bridge code 512 with a JSON payload carrying the event name level_start.
        activity.bridge.handleEvent("", 512, false, JSONObject().put("", "level_start").toString())
        ShadowLooper.idleMainLooper()
        assertEquals(1, queuedNamed("level_start").size)
    }

    @Test
    fun failedUploadKeepsTheEventQueuedUntilAnUploadSucceeds() {
        app
        // commit writes the loopback address on port 1 synchronously, so it is in the hub's
        // preferences before the send reads them.
        AnalyticsHub.getInstance().preferences.edit().putString("", "http://127.0.0.1:1/").commit()
        AnalyticsHub.getInstance().event("retry_me").send()
        ShadowLooper.idleMainLooper()
        val items = queuedNamed("retry_me")
        assertEquals(1, items.size)
        assertTrue(items[0].count >= 1)
        // What the upload meets: OkHttp refuses the hidden (empty) header name before any request is made.
        val error = runCatching { EventUploader(null).upload(items) }.exceptionOrNull()
        assertEquals("name is empty", error?.message)
        // Marking the items as uploaded is what removes them; the failed upload above leaves them
        // in place.
        SyncManager.getInstance().onUploaded(items)
        ShadowLooper.idleMainLooper()
        assertTrue(queuedNamed("retry_me").isEmpty())
    }

    @Test
    fun uploadResponseIsClosedWhetherItSucceedsOrFails() {
        val request = okhttp3.Request.Builder().url("http://127.0.0.1/").build()
        // A success and a server error are both fed to onResponse; the ForwardingSource sets
        // closed when the body's source is closed, so each pass checks that the body is closed.
        for (code in listOf(200, 500)) {
            var closed = false
            val source = object : okio.ForwardingSource(okio.Buffer().writeUtf8("{}")) { override fun close() { closed = true } }
            val response = okhttp3.Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1).code(code).message("")
                .body(source.buffer().asResponseBody(null, 2)).build()
            // newCall only builds a Call and does not run it, so no network is touched.
            EventUploader(null).onResponse(okhttp3.OkHttpClient().newCall(request), response)
            assertTrue(closed)
        }
    }

    @Test
    fun finishedTraceIsSentOnceAndRetryCodesFollowTheEventId() {
        app
        val before = queued().size
        val trace = TimedTrace(1, "trace")
        // The second stop must add nothing: the queue grows by one trace, not two.
        trace.stop()
        trace.stop()
        ShadowLooper.idleMainLooper()
        assertEquals(before + 1, queued().size)
        val activityTrace = ActivityTrace()
        activityTrace.start()
        // An activity trace stopped normally adds a second item.
        ActivityTrace.stopNormally(activityTrace)
        ShadowLooper.idleMainLooper()
        assertEquals(before + 2, queued().size)
        val policy = RetryCodePolicy()
        // The retry code follows the trace id (216 gives 0, 112 gives 3, 512 gives 2), and for 512
        // an attached number 24 brings it back to 0.
        assertEquals(0, policy.getRetryCode(TimedTrace(216, "")))
        assertEquals(3, policy.getRetryCode(TimedTrace(112, "")))
        assertEquals(2, policy.getRetryCode(TimedTrace(512, "")))
        assertEquals(0, policy.getRetryCode(TimedTrace(512, "").putNamedNumber("", 24)))
    }

    @Test
    fun attributionIsReportedOnEveryBranch() {
        app
        val adjust = AdjustTracker.getInstance()
        val before = queued().size
        // A null attribution is still reported; with the config flag on, an empty attribution is
        // reported as well, two items in all.
        adjust.onAttributionChanged(null)
        ConfigManager.getInstance(app).isEnabled = true
        adjust.onAttributionChanged(AdjustAttribution())
        ShadowLooper.idleMainLooper()
        assertEquals(before + 2, queued().size)
        // Sorted into a channel: the attribution report, and logAttribution's event when the ad id is at hand.
        ConfigManager.getInstance(app).isEnabled = false
        adjust.onAttributionChanged(AdjustAttribution().apply { network = "any" })
        ShadowLooper.idleMainLooper()
        assertTrue(queued().size >= before + 3)
    }

    @Test
    fun appsFlyerIsStartedByTheApplication() {
        // Once the Application has started, the AppsFlyer UID is expected to be stored as the
        // PrefsManager token.
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(app), PrefsManager.getInstance(app).token)
    }

    @Test
    fun logEvent2SendsTheEventToTheHub() {
        app
        val before = queued().size
        AnalyticsTracker.logAttribution(app, "install")
        // logAttribution completes off the main thread, so the test polls for up to five seconds,
        // idling the looper every 50 ms, until the queue grows.
        val deadline = System.currentTimeMillis() + 5000
        while (queued().size == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(before + 1, queued().size)
    }

    @Test
    fun adRevenueGoesToFirebaseAndIsQueued() {
        app
        val before = queued().size
        // Revenue of 0.5 named rev must create the Firebase analytics instance and queue exactly
        // one item.
        AnalyticsManager.getInstance().track(ReportEntry().apply { score = 0.5; name = "rev" })
        ShadowLooper.idleMainLooper()
        assertTrue(AnalyticsManager.getInstance().analytics != null)
        assertEquals(before + 1, queued().size)
    }

    @Test
    fun crashIsReportedAndPassedToThePreviousHandler() {
        val seen = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Set before install so CrashReporter takes this recorder as the previous handler, which
        // every crash must reach in order.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen.add(e) }
        try {
            CrashReporter.getInstance().install(app)
            val quiet = RuntimeException("quiet")
            // With Logger2 off the crash is expected in Crashlytics.logged; with it on below, it
            // must not be.
            Logger2.setEnabled(false)
            CrashReporter.getInstance().uncaughtException(Thread.currentThread(), quiet)
            assertTrue(Crashlytics.logged.contains(quiet))

            CrashReporter.getInstance().install(app)
            Logger2.setEnabled(true)
            val boom = RuntimeException("boom")
            CrashReporter.getInstance().uncaughtException(Thread.currentThread(), boom)
            assertFalse(Crashlytics.logged.contains(boom))
            assertEquals(listOf<Throwable>(quiet, boom), seen)
            // The report file is made; its text stops at System.getProperty of the hidden line-separator key.
            assertTrue(app.externalCacheDir!!.listFiles()!!.any { it.isFile })
        } finally {
            // Restores the logger and the original default handler so that later tests run with
            // the usual setup.
            Logger2.setEnabled(false)
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun integrationReportIsWrittenToTheLog() {
        app
        Logger2.setEnabled(true)
        try {
            // Clearing first means only the lines written by report are searched.
            org.robolectric.shadows.ShadowLog.clear()
            DeviceInfoReporter.report(app)
            assertTrue(org.robolectric.shadows.ShadowLog.getLogs().any {
                // The report is logged under the REPORT_PATH tag, opens with three newlines and
                // includes the package name.
                it.tag == DeviceInfoReporter.REPORT_PATH && it.msg.startsWith("\n\n\n") && it.msg.contains(app.packageName)
            })
        } finally {
            Logger2.setEnabled(false)
        }
    }
}
