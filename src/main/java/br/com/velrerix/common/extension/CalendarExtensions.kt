package br.com.velrerix.common.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The calendar's time written with [pattern] in the device's locale and the calendar's time zone. */
fun Calendar.formatDate(pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).also { it.timeZone = timeZone }.format(time)
