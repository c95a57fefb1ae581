/*
 * Counts calendar days and hours since a base time kept in the app's files directory. getOrCreate
 * loads that time once per process, reading the main file first and then the backup. If neither
 * holds a positive number, it stores the current time in the backup file and marks the counter
 * fresh. getDayCount and getHourCount both use that shared instance, and both counts start at 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

import okhttp3.internal.connection.StringFog;

public final class DayCounter {
	private static final String countFileName = StringFog.decrypt("");
	private static final String backupFileName = StringFog.decrypt("");
	private static DayCounter instance = null;
	private boolean fresh;
	private long baseTimestamp;

	/**
	 * Returns 0 when both files are empty, the text is not a number, or the value is not positive;
	 * callers treat 0 as no stored time.
	 */
	private static long readStoredTime(Context context) {
		synchronized (DayCounter.class) {
			String data = TextFileUtils.readTextFile(context.getFilesDir().getPath(), countFileName, false);
			if (TextUtils.isEmpty(data)) {
				data = TextFileUtils.readTextFile(context.getFilesDir().getPath(), backupFileName, false);
			}
			if (TextUtils.isEmpty(data)) {
				return 0;
			}
			try {
				long time = Long.valueOf(data).longValue();
				if (time <= 0) {
					return 0;
				}
				return time;
			} catch (Exception e) {
				return 0;
			}
		}
	}

	private DayCounter(boolean fresh, long timestamp) {
		this.fresh = fresh;
		this.baseTimestamp = timestamp;
	}

	/**
	 * The first call fixes the base time for the life of the process. now is only used as the base
	 * when nothing was stored.
	 */
	public static synchronized DayCounter getOrCreate(Context context, long now) {
		DayCounter dayCounter;
		synchronized (DayCounter.class) {
			if (instance != null) {
				dayCounter = instance;
			} else {
				long timestamp = readStoredTime(context);
				if (timestamp > 0) {
					instance = new DayCounter(false, timestamp);
					dayCounter = instance;
				} else {
					storeTime(context, String.valueOf(now));
					instance = new DayCounter(true, now);
					dayCounter = instance;
				}
			}
		}
		return dayCounter;
	}

	public static synchronized int getDayCount(Context context, long now) {
		int daysSince;
		synchronized (DayCounter.class) {
			daysSince = getOrCreate(context, now).daysSince(now);
		}
		return daysSince;
	}

	public static synchronized int getHourCount(Context context, long now) {
		int hoursSince;
		synchronized (DayCounter.class) {
			hoursSince = getOrCreate(context, now).hoursSince(now);
		}
		return hoursSince;
	}

	private static synchronized void storeTime(Context context, String timeStamp) {
		synchronized (DayCounter.class) {
			TextFileUtils.writeTextFile(context.getFilesDir().getPath(), backupFileName, timeStamp, false);
		}
	}

	/**
	 * Both times are cut to local midnight, so the result counts calendar days including the
	 * first. Example: a base at 23:00 and a current time at 01:00 two days later have midnights 2
	 * days apart, giving 2+1 = 3. Rounding absorbs the hour gained or lost across a
	 * daylight-saving change.
	 */
	public final int daysSince(long currentTime) {
		Calendar currentCal = Calendar.getInstance();
		currentCal.setTimeInMillis(currentTime);
		currentCal.set(Calendar.HOUR_OF_DAY, 0);
		currentCal.set(Calendar.MINUTE, 0);
		currentCal.set(Calendar.SECOND, 0);
		currentCal.set(Calendar.MILLISECOND, 0);
		Calendar oldCal = Calendar.getInstance();
		oldCal.setTimeInMillis(this.baseTimestamp);
		oldCal.set(Calendar.HOUR_OF_DAY, 0);
		oldCal.set(Calendar.MINUTE, 0);
		oldCal.set(Calendar.SECOND, 0);
		oldCal.set(Calendar.MILLISECOND, 0);
		Logger2.debug(StringFog.decrypt("") + oldCal.getTime());
		Logger2.debug(StringFog.decrypt("") + currentCal.getTime());
		// A current day on or before the base day, as after the clock is set back, still counts as
		// day 1.
		if (currentCal.getTimeInMillis() <= oldCal.getTimeInMillis()) {
			return 1;
		}
		int result = ((int) Math.round((currentCal.getTimeInMillis() - oldCal.getTimeInMillis()) / 86400000.0)) + 1;
		if (result <= 0) {
			return 1;
		}
		return result;
	}

	/**
	 * Counts whole elapsed hours plus one. For example, 90 minutes after the base gives 1+1 = 2,
	 * and any time at or before the base gives 1.
	 */
	public final int hoursSince(long currentTime) {
		if (currentTime > this.baseTimestamp) {
			int result = ((int) ((currentTime - this.baseTimestamp) / 3600000)) + 1;
			if (result <= 0) {
				return 1;
			}
			return result;
		}
		return 1;
	}

	/**
	 * Returns true only on the first call after a fresh start and false after that, so first-run
	 * work happens once per instance.
	 */
	public final synchronized boolean consumeFresh() {
		boolean result;
		result = this.fresh;
		this.fresh = false;
		return result;
	}
}
