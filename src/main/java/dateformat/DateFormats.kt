/*
 * Formats dates as medium dates and short times in the device's default locale and time zone.
 */
package dateformat

import java.text.DateFormat
import java.util.Date

object DateFormats {

    fun format(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)

    fun formatTime(date: Date): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
}
