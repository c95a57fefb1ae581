package unnamed

import java.text.SimpleDateFormat
import java.util.Date

// Time stamps: now, as text, and whether a time falls on today (or later).
object TimestampUtil {
    // True while the day of millis is not before today (DateUtils.isAfterDate reversed, with a plain day pattern).
    @JvmStatic
    fun isTodayOrLater(millis: Long): Boolean {
        val day = SimpleDateFormat("yyyyMMdd")
        return day.format(Date(System.currentTimeMillis())).toInt() <= day.format(Date(millis)).toInt()
    }

    @JvmStatic
    fun formatTimestamp(millis: Long): String = TimeFormatter.formatMillis(millis)

    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis()
}
