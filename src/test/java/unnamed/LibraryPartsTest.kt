/*
 * Robolectric tests that check several library-facing helpers one at a time. They cover a
 * component runtime that publishes library versions, builder-made installation and config values,
 * storage of the advertising id, creation of an ad controller, default HTTP headers, capture of
 * the main message queue, and a foreground tracker. Each test builds its own objects on the
 * application context and checks them only through asserts. The tracker test depends on a fixed
 * order: start, set the listener, drive the lifecycle, then stop.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.bumptech.glide.load.model.Headers
import com.bytedance.sdk.openadsdk.core.model.n
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.installations.local.PersistedInstallation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    /**
     * A getter rather than a stored value, so each read returns the Application of the test that
     * is running now.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test
    fun libraryVersionComponentsPublishVersions() {
        // The executor runs each task inline on the calling thread, so eager components are ready
        // once initialization returns. Registering ctx as a Context component lets the
        // context-based version component resolve it.
        val runtime = ComponentRuntime.builder { it.run() }
            .addComponent(Component.of(ctx, Context::class.java))
            .addComponent(ComponentBuilders.createComponent("lib", "1.0"))
            .addComponent(ComponentBuilders.createComponentWithContext("app") { it.packageName })
            .build()
        // The true argument is the runtime's default-app flag, which lets eager components
        // initialize in this call.
        runtime.initializeEagerComponents(true)
        // associate keys the map by libraryName, and a later entry with the same name would
        // replace an earlier one. The expected map therefore depends on the two names being
        // different.
        val versions = runtime.setOf(VersionInfo::class.java).associate { it.libraryName to it.version }
        // The context-based component's version is whatever its lambda returns, which here is the
        // package name.
        assertEquals(mapOf("lib" to "1.0", "app" to ctx.packageName), versions)
    }

    @Test
    fun autoValueEntriesMoveThroughRegistration() {
        // A fresh default entry is expected to be both migrating and in need of registration.
        val entry = InstallationEntry.builder().build()
        assertTrue(entry.isAttemptingMigration && entry.needsRegistration())
        val registered = entry.withRegistered("fid", "refresh", 10, "auth", 20)
        assertTrue(registered.isRegistered)
        assertEquals("fid", registered.fid)
        // withoutAuthToken gives back an entry whose authToken is null.
        assertNull(registered.withoutAuthToken().authToken)
        assertEquals(PersistedInstallation.RegistrationStatus.REGISTER_ERROR, registered.withRegistrationError("x").registrationStatus)
        val result = ConfigResult.builder().setStatus(ConfigResult.Status.OK).setAdUnitId("u").build()
        assertEquals(ConfigResult.Status.OK, result.status)
        // The two results are built separately, so this checks that equality compares field values
        // rather than identity.
        assertEquals(result, ConfigResult.builder().setStatus(ConfigResult.Status.OK).setAdUnitId("u").build())
    }

    @Test
    fun pangleInternalsKeepTheAdIdAndMakeControllers() {
        // The id is saved through a static call and read back through getInstance, so both calls
        // go through one shared store.
        AdIdManager.saveGaid("gaid-1")
        assertEquals("gaid-1", AdIdManager.getInstance().gaid)
        val controller = ViewControllerFactory.create(ctx, n(), "g")
        assertTrue(controller is ModernAdController)
        // After release, setEnabled(true) has no effect and isEnabled stays false.
        controller.release()
        controller.setEnabled(true)
        assertFalse(controller.isEnabled)
    }

    @Test
    fun headersAndQueueCapture() {
        // Glide builds its default User-Agent from the http.agent system property, so the property
        // is set before Headers.DEFAULT is read.
        System.setProperty("http.agent", "agent")
        assertTrue(Headers.DEFAULT.headers.containsKey("User-Agent"))
        val holder = QueueHolder()
        // run() is called directly on the test thread, which is the main looper's thread, so the
        // captured queue is the main looper's queue.
        MessageQueueCapturer(holder).run()
        assertSame(Looper.getMainLooper().queue, holder.messageQueue)
    }

    @Test
    fun foregroundTrackerTellsItsListener() {
        val states = mutableListOf<Boolean>()
        val tracker = AppForegroundTracker.getInstance()
        tracker.start()
        tracker.setListener { states += it }
        // The shadow ActivityManager lists this process with IMPORTANCE_CACHED, so process
        // importance shows it in the background.
        val info = android.app.ActivityManager.RunningAppProcessInfo().apply {
            pid = android.os.Process.myPid(); processName = ctx.packageName
            importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        org.robolectric.Shadows.shadowOf(ctx.getSystemService(android.app.ActivityManager::class.java)).setProcesses(listOf(info))
        // setup() itself adds no entry. The stop reports false, the start reports true, and the
        // stop after tracker.stop() adds nothing, which leaves exactly false, true.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        activity.stop()
        activity.start()
        tracker.stop()
        activity.stop()
        assertEquals(listOf(false, true), states)
    }
}
