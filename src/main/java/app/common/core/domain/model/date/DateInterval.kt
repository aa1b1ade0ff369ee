package app.common.core.domain.model.date

import android.content.Context
import android.text.format.DateUtils
import app.event.date.EventDate
import java.io.Serializable

/** The span of an event, a schedule item or a ticket sale, from [start] to [end]. */
class DateInterval(val start: EventDate, val end: EventDate) : Serializable {

    /** ISO texts from the server; both must be present. */
    constructor(startTimeStamp: String?, endTimeStamp: String?) : this(
        EventDate(requireNotNull(startTimeStamp) { "Missing start date" }),
        EventDate(requireNotNull(endTimeStamp) { "Missing end date" })
    )

    val startDate: EventDate get() = start
    val endDate: EventDate get() = end

    fun isValid(): Boolean = !end.isBefore(start)

    /** The span in the device's locale, e.g. "4 de mai. 19:00 – 21:00". */
    fun format(context: Context): String =
        DateUtils.formatDateRange(context, start.time, end.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
}
