/*
 * Prefixes each log message with its creation time and a single space.
 */
package app.log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class TimestampLogFormatter : LogFormatter {
    /**
     * The pattern uses the default locale and time zone and omits the zone offset.
     */
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())

    override fun format(log: Log): String {
        val timeString = dateFormat.format(Date(log.time))
        return "$timeString ${log.message}"
    }
}
