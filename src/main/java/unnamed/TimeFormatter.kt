/*
 * Turns epoch milliseconds into year-month-day-hour:minute:second text, using one shared
 * SimpleDateFormat in the default time zone.
 */
package unnamed

import android.annotation.SuppressLint
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
object TimeFormatter {
  private var hourFormat = SimpleDateFormat("HH")

  private var dateTimeFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")

  fun formatMillis(millis: Long): String {
    return dateTimeFormat.format(millis)
  }

}
