/*
 * Builds a new SimpleDateFormat on each call, using the default locale and time zone. The parse
 * family returns null for blank or unparseable text, except getDateFromString, which throws
 * instead.
 */
package app.core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Formats and parses dates with SimpleDateFormat patterns in the default locale, and ISO text from the server. */
object DateFormatter {

    @JvmStatic
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    @JvmStatic
    fun format(calendar: Calendar, pattern: String): String = format(calendar.time, pattern)

    fun getString(date: Date, pattern: String): String = format(date, pattern)

    @JvmStatic
    fun parse(value: String?, pattern: String): Calendar? {
        if (value.isNullOrBlank()) return null
        // A ParseException becomes null, but an illegal pattern still throws
        // IllegalArgumentException from the SimpleDateFormat constructor.
        val date = try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(value)
        } catch (e: ParseException) {
            return null
        }
        return Calendar.getInstance().apply { time = date }
    }

    fun toCalendar(value: String, pattern: String): Calendar? = parse(value, pattern)

    /**
     * The thrown exception always reports error offset 0.
     */
    fun getDateFromString(value: String, pattern: String): Calendar =
        parse(value, pattern) ?: throw ParseException("Unparseable date: \"$value\"", 0)

    /** "2021-05-04T19:00:00-03:00", "2021-05-04T19:00:00.123456" (local time) or "2021-05-04" (local midnight). */
    fun getDateFromDateIso(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        // Each step runs only if the one before it threw; "2021-05-04" fails both date-time
        // parsers and lands on local midnight, and if all three fail the result is null.
        val instant = runCatching { OffsetDateTime.parse(value).toInstant() }
            .recoverCatching { LocalDateTime.parse(value).atZone(ZoneId.systemDefault()).toInstant() }
            .recoverCatching { LocalDate.parse(value).atStartOfDay(ZoneId.systemDefault()).toInstant() }
            .getOrNull()
        return instant?.let { Date.from(it) }
    }
}
