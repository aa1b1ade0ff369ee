package com.app.core.ui.mapper.live

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import app.core.mapper.Mapper
import app.domain.model.live.LiveTransmission
import br.com.velrerix.presentation.live.home.LiveTransmissionUI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A transmission as the live screens list it: its name as title, its hours ("19:00 - 21:00") as subtitle, and the
 * day and short month of its start in the device's language; without a start those are empty.
 */
class LiveTransmissionUiMapper(private val resources: Resources) : Mapper<LiveTransmission, LiveTransmissionUI> {

    override fun map(input: LiveTransmission): LiveTransmissionUI {
        val locale = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()
        fun format(date: Date?, pattern: String) = date?.let { SimpleDateFormat(pattern, locale).format(it) }.orEmpty()
        val hours = listOf(format(input.start, "HH:mm"), format(input.end, "HH:mm")).filter { it.isNotEmpty() }
        return LiveTransmissionUI(
            id = input.id,
            title = input.name.orEmpty(),
            subtitle = hours.joinToString(" - "),
            description = input.description,
            day = format(input.start, "dd"),
            month = format(input.start, "MMM").uppercase(locale),
            smallGroups = input.smallGroupsNames
        )
    }
}
