/*
 * Presents an event as a featured item that can be starred. The star state comes from
 * entity.starred, and the store provider comes from the click listener. It provides a subtitle, a
 * date line built from the end date and a fallback title. It also chooses a highlight text with a
 * fixed order of precedence.
 */
package app.event.ticket.model

import android.content.Context
import app.event.adapters.FeaturedEventClickListener
import app.event.ticket.Event
import app.smallgroup.sheet.HostStoreProvider
import app.smallgroup.sheet.StarState
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.model.EventBaseModel
import java.util.Locale

class EventHighlightModel(
    entity: Event,
    private val listener: FeaturedEventClickListener,
) : EventBaseModel(entity),
    StarState {
    override val selected get() = entity.starred

    override val storeProvider: HostStoreProvider
        get() = listener.details

    val subtitle: String
        get() = entity.description

    val dateText: String
        get() =
            entity
                .dates
                .endDate
                .format(datePattern)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * Only a null title falls back, to the first image's image string and then to an empty string.
     * An empty title is returned as it is.
     */
    val titleOrFallback: String
        get() = entity.title ?: entity.images?.firstOrNull()?.image ?: ""

    /**
     * Non-blank online text is used first, then the online-event string when a link is present.
     * The no-address string is used only when both are blank or null.
     */
    fun getHighlightText(context: Context): String =
        when {
            !entity.onlineText.isNullOrBlank() -> entity.onlineText!!
            !entity.link.isNullOrBlank() -> context.getString(R.string.event_highlighted_online_event)
            else -> context.getString(R.string.event_highlighted_no_address)
        }

    val datePattern: String
        get() = "EEEE, dd/MMM • HH:mm'H'"
}
