/*
 * Groups one day's EventSchedule entries under a date string. It wraps each entry in a
 * ScheduleDateFormatter and formats the day's title from a string resource.
 */
package app.event.ticket.model

import android.content.Context
import app.event.ticket.EventSchedule
import br.com.velrerix.jesuscopy.R

class ScheduleDay(val date: String, val eventScheduleList: List<EventSchedule>) {
    fun getScheduleItems(): List<ScheduleDateFormatter> {
        return eventScheduleList.map { ScheduleDateFormatter(it) }
    }

    fun getScheduleInfoTitle(context: Context): String =
        context.applicationContext.resources.getString(R.string.event_detail_time_schedule_info_title, date)
}
