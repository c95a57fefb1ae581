/*
 * Formats epoch milliseconds as text with SimpleDateFormat patterns, parses text back into dates,
 * shows durations in whole minutes, and compares the calendar fields of a timestamp with the
 * current time. Each format or parse call builds its own SimpleDateFormat, so the calls share no
 * formatter state.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {

    @JvmField
    val FIRST_TEXT = StringFog.decrypt("")

    @JvmField
    val SECOND_TEXT = StringFog.decrypt("")

    @JvmField
    val THIRD_TEXT = StringFog.decrypt("")

    @JvmField
    val DATE_PATTERN = StringFog.decrypt("")

    @JvmField
    val FIFTH_TEXT = StringFog.decrypt("")

    @JvmField
    val SIXTH_TEXT = StringFog.decrypt("")

    @JvmField
    val SEVENTH_TEXT = StringFog.decrypt("")

    @JvmField
    val EIGHTH_TEXT = StringFog.decrypt("")

    @JvmField
    val NINTH_TEXT = StringFog.decrypt("")

    @JvmField
    val TENTH_TEXT = StringFog.decrypt("")

    @JvmField
    val ELEVENTH_TEXT = StringFog.decrypt("")

    private var formatter = SimpleDateFormat()

    fun formatMillis(millis: Long, pattern: String): String {
        return formatDate(Date(millis), pattern)
    }

    /**
     * Goes through text and back, so any field the pattern does not print comes back at its parse
     * default rather than its original value.
     */
    fun toDate(millis: Long, pattern: String): Date? {
        return parseDate(formatDate(Date(millis), pattern), pattern)
    }

    fun formatDate(date: Date?, pattern: String): String {
        return SimpleDateFormat(pattern).format(date)
    }

    /**
     * Returns null instead of throwing when the text does not match the pattern.
     */
    fun parseDate(value: String, pattern: String): Date? {
        return try {
            SimpleDateFormat(pattern).parse(value)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Integer division truncates, so 119999 ms gives 1, not 2.
     */
    fun formatMinutes(millis: Long): String {
        return (millis / 60 / 1000).toString() + StringFog.decrypt("")
    }

    /**
     * Formats the given time and the current time with DATE_PATTERN, splits both at the same
     * separator, and compares the first three pieces as integers. It returns true only when the
     * current time's piece is larger at the first position where the two differ. Equal pieces give
     * false.
     */
    fun isAfterDate(millis: Long): Boolean {
        val nowMillis = System.currentTimeMillis()
        var formattedCurrent = ""
        var formattedReference = ""
        try {
            val dateFormatter = SimpleDateFormat(DATE_PATTERN)
            formattedCurrent = dateFormatter.format(Date(millis))
            formattedReference = dateFormatter.format(Date(nowMillis))
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        val parts1 = formattedCurrent.split(StringFog.decrypt(""))
        val parts2 = formattedReference.split(StringFog.decrypt(""))
        if (parts1.isNotEmpty() && parts2.isNotEmpty()) {
            // Pieces are compared most significant first, and a later piece counts only when all
            // earlier pieces are equal.
            if (parts2[0].toInt() != parts1[0].toInt()) {
                return parts2[0].toInt() > parts1[0].toInt()
            }
            if (parts2[1].toInt() != parts1[1].toInt()) {
                return parts2[1].toInt() > parts1[1].toInt()
            }
            if (parts2[2].toInt() > parts1[2].toInt()) {
                return true
            }
        }

        return false
    }
}
