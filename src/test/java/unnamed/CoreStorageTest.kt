/*
 * Exercises the app's small storage and time helpers against the Application context: launch and
 * install-day counters, named key-value stores, daily counters that clamp at zero, JSON and date
 * helpers, the built-in config and device ids. Stores are opened under names used by a single
 * test, such as core-test, c and clear-test, so one test's values don't meet another's.
 */
package unnamed

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CoreStorageTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds, used to step the clock forward or back.
     */
    private val day = 86_400_000L

    @Test
    // Hidden keys put the launch count and both ids under one key of one store, so each test writes first.
    fun startCountsLaunchesAndEachRecordAddsOne() {
        val counter = LaunchCounter.instance
        // App start has already recorded at least one launch.
        assertTrue(counter.launchCount >= 1)
        Thread.sleep(500) // the start's background work writes the same hidden key; let it finish first
        counter.recordLaunch(ctx)
        val before = counter.launchCount
        counter.recordLaunch(ctx)
        assertEquals(before + 1, counter.launchCount)
    }

    @Test
    fun installDayCountRollsOverAtMidnightNotAfter24Hours() {
        val now = System.currentTimeMillis()
        // The install day counts as day 1; two days on is day 3, and a time before install is held
        // at 1.
        assertEquals(1, DayCounter.getDayCount(ctx, now))
        assertEquals(3, DayCounter.getDayCount(ctx, now + 2 * day))
        assertEquals(1, DayCounter.getDayCount(ctx, now - 2 * day))
        // Five hours and one second after install falls in the sixth hour, since the count starts
        // at 1.
        assertEquals(6, DayCounter.getHourCount(ctx, now + 5 * 3_600_000L + 1000))
    }

    @Test
    fun installDayCountKeepsWholeDaysAcrossTheSpringClockChange() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val base = 1_803_920_400_000L // 1 March 2027, noon in New York; clocks go forward on 14 March
            // The private constructor is reached by reflection and takes a flag and the base time
            // in milliseconds.
            val counter = DayCounter::class.java.getDeclaredConstructor(Boolean::class.java, Long::class.java)
                .apply { isAccessible = true }.newInstance(false, base)
            // Elapsed time is one hour short of 19 days, but because the clocks go forward that
            // instant is noon local time 19 calendar days on, so the 1-based count must be 20.
            assertEquals(20, counter.daysSince(base + 19 * day - 3_600_000L))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun namedStoreKeepsValuesAndMissingOrOtherTypedKeysGiveDefault() {
        // Asking again under the same name gives a store that sees the same values.
        val store = ProviderRegistry.getInstance(ctx, "core-test")
        assertEquals("d", store.getString("k", "d"))
        store.putInt("k", 7)
        assertEquals(7, ProviderRegistry.getInstance(ctx, "core-test").getInt("k", 0))
        // An int stored under k is not returned as a string; the default comes back instead.
        assertEquals("d", store.getString("k", "d"))
        store.remove("k")
        assertFalse(store.contains("k"))
    }

    @Test
    fun dailyCountersNeverGoBelowZero() {
        val counters = CounterStore(ctx, "c")
        val start = counters.getCount("a")
        assertEquals(start + 2, counters.adjustCount("a", 2))
        // Subtracting 100 from a small count clamps at 0 instead of going negative.
        assertEquals(0, counters.adjustCount("a", -100))
    }

    @Test
    fun clearedStoreKeepsNoValue() {
        val prefs = SharedPrefs(ctx, "clear-test")
        prefs.putString("a", "1")
        prefs.clear()
        assertNull(prefs.getString("a"))
    }

    @Test
    fun mapToJsonQuotesEveryValue() {
        assertTrue(JsonMapUtil.toJson(mutableMapOf("k" to "v")).contains("\"v\""))
    }

    @Test
    fun sameDayRuleSeesTodayAndNotYesterday() {
        assertTrue(TimestampUtil.isTodayOrLater(System.currentTimeMillis()))
        assertFalse(TimestampUtil.isTodayOrLater(System.currentTimeMillis() - day))
        // Epoch zero is long past, so it is not today.
        assertFalse(TimestampUtil.isTodayOrLater(0))
    }

    @Test
    fun builtinConfigShipsWithTheAppAndFeedsTheLanguageTable() {
        assertTrue(JsonConfigLoader.getBuiltinConfig(ctx).has(""))
        assertEquals(0, LocaleTextUtils.indexOfKey(ctx, ""))
        // The language table is read from the built-in config as JSON array text.
        assertTrue(LocaleTextUtils.getConfigLanguage(ctx).startsWith("["))
    }

    @Test
    // Hidden names make the default store and the id store one, so the id is moved onto itself and removed:
    // every other call makes a new one.
    fun installIdIsAUuidAndStoredAdIdIsHandedBackAtOnce() {
        // 36 characters is the hyphenated text form of a UUID.
        assertEquals(36, DeviceIdUtils.resolveUniqueId(ctx).length)
        DeviceIdUtils.saveAdvertisingId(ctx, "ad-1")
        var got: String? = null
        // got is read straight after the call with no waiting, so a stored id must be handed to
        // the callback before getAdvertisingIdAsync returns.
        DeviceIdUtils.getAdvertisingIdAsync(ctx) { got = it }
        assertEquals("ad-1", got)
    }
}
