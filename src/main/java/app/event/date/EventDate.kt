package app.event.date

import app.core.common.domain.model.event.EventFieldUtils
import app.core.util.DateFormatter
import java.io.Serializable
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

/** A point in time of an event, meeting or birth, read in the device's zone and locale. */
open class EventDate(private val calendar: Calendar) : Serializable {

    constructor() : this(Calendar.getInstance())

    /** ISO text from the server, e.g. "2021-05-04T19:00:00" or "2021-05-04". */
    constructor(value: String) : this(
        Calendar.getInstance().apply {
            time = DateFormatter.getDateFromDateIso(value) ?: throw IllegalArgumentException("Unparseable date: \"$value\"")
        }
    )

    /** A wall-clock date and time in the device's zone. */
    constructor(dateTime: LocalDateTime) : this(
        Calendar.getInstance().apply { time = Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant()) }
    )

    val time: Long get() = calendar.timeInMillis
    val timeInMillis: Long get() = time
    val timeInMilliseconds: Long get() = time
    val timestamp: Long get() = time

    val year: Int get() = calendar.get(Calendar.YEAR)

    /** 1 for January. */
    val month: Int get() = calendar.get(Calendar.MONTH) + 1
    val dayOfMonth: Int get() = calendar.get(Calendar.DAY_OF_MONTH)

    /** A Calendar.DAY_OF_WEEK value: 1 for Sunday. */
    val dayOfWeek: Int get() = calendar.get(Calendar.DAY_OF_WEEK)
    val hour: Int get() = calendar.get(Calendar.HOUR_OF_DAY)

    /** The time of day, "HH:mm:ss". */
    val value: String get() = format("HH:mm:ss")

    /** The day and month, "dd/MM". */
    val date: String get() = format("dd/MM")

    /** The abbreviated weekday, e.g. "seg.". */
    val day: String get() = format("EEE")
    val shortName: String get() = day

    /** The full weekday, capitalised, e.g. "Segunda-feira". */
    val weekdayName: String get() = EventFieldUtils.capitalize(format("EEEE"))
    val dayName: String get() = weekdayName

    fun format(pattern: String): String = DateFormatter.format(calendar, pattern)

    fun toString(pattern: String): String = format(pattern)

    /** The date as the server takes it, "yyyy-MM-dd". */
    fun toFormattedString(): String = format("yyyy-MM-dd")

    fun isSameDay(other: EventDate): Boolean =
        year == other.year && calendar.get(Calendar.DAY_OF_YEAR) == other.calendar.get(Calendar.DAY_OF_YEAR)

    fun isBefore(other: EventDate): Boolean = time < other.time

    /** Sets the time of day from "HH:mm" or "HH:mm:ss", keeping the date. */
    fun setTime(value: String) {
        val parts = value.split(":").map { it.trim().toInt() }
        calendar.set(Calendar.HOUR_OF_DAY, parts[0])
        calendar.set(Calendar.MINUTE, parts.getOrElse(1) { 0 })
        calendar.set(Calendar.SECOND, parts.getOrElse(2) { 0 })
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /** The short day text, "dd/MM". */
    override fun toString(): String = date
}
