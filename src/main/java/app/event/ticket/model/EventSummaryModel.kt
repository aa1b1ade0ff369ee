/*
 * Presents an event as a list entry that can be starred. The star state is read from
 * entity.starred, and the store provider from the click listener. It also gives the description
 * and a date line from the end date, with its first letter capitalised in the default locale.
 */
package app.event.ticket.model

import app.event.adapters.EventClickListener
import app.event.ticket.Event
import app.smallgroup.sheet.HostStoreProvider
import app.smallgroup.sheet.StarState
import br.com.velrerix.presentation.event.model.EventBaseModel
import java.util.Locale

class EventSummaryModel(
    entity: Event,
    private val listener: EventClickListener,
) : EventBaseModel(entity),
    StarState {
    override val selected get() = entity.starred

    override val storeProvider: HostStoreProvider
        get() = listener.details

    /**
     * The title falls back to the first image's image string only when it is null, and to an empty
     * string when there are no images.
     */
    val titleOrFallback: String
        get() = entity.title ?: entity.images?.firstOrNull()?.image ?: ""

    val description: String
        get() = entity.description

    val dateText: String
        get() =
            entity
                .dates
                .endDate
                .format(datePattern)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    val datePattern: String
        get() = "EEEE, dd/MMM • HH:mm'H'"
}
