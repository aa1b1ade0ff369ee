package app.core.common.domain.model.event

import java.text.DateFormatSymbols
import java.util.Locale

/** Month and weekday labels for event and meeting dates, in the device's locale. */
object EventFieldUtils {

    /** "Mai" for 5: [month] is 1-based. */
    fun monthLabel(month: Int): String = capitalize(DateFormatSymbols.getInstance().shortMonths[month - 1].removeSuffix("."))

    /** "Seg" from an abbreviated weekday such as "seg.". */
    fun toSimpleDay(day: String): String = capitalize(day.removeSuffix(".").take(3))

    /** "Seg" for a Calendar.DAY_OF_WEEK value. */
    fun formatWeekDay(dayOfWeek: Int): String = toSimpleDay(DateFormatSymbols.getInstance().shortWeekdays[dayOfWeek])

    internal fun capitalize(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
