/*
 * Turns an Event into values ready for display, recomputing each property from the entity on every
 * read instead of caching it. Location parts feed mapUri, addressLine and fullAddress, and
 * fullLocationText joins the last two. The three pattern strings feed formattedDate,
 * formattedDateTime and dateRangeText, and displayDate picks between them. Schedules are grouped
 * into per-day ScheduleDay lists ordered by FieldNameComparator. Ticket fields are mapped to field
 * view models by their choice string. The owner listener is only handed on to each new
 * EventFormValidator, and being transient, serializers that honor the JVM transient flag skip it.
 */
package app.event.ticket.model

import android.net.Uri
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.Location
import br.com.velrerix.presentation.base.components.CustomColor
import br.com.velrerix.presentation.event.model.EventBaseModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketTypeModel
import app.event.ticket.Event
import app.event.date.EventDate
import app.core.common.domain.model.event.EventFieldUtils
import app.mobile.core.data.model.payment.PaymentEntity
import app.mobile.core.presentation.common.EventGalleryItem
import java.util.Locale

/** -------------------------------
 * Presentation model for an event's details.
 * ------------------------------- */
class EventDetailModel(
    entity: Event,
    @Transient
    val owner: EventFormListener?,
) : EventBaseModel(entity) {
    /**
     * The title item comes first, followed by one item per image in list order, so a title and two
     * images give three items. With images null or empty the result is just the title. It is null
     * when the title is also null or empty.
     */
    val images: List<EventGalleryItem>?
        get() {
            val title =
                entity.title
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { titleDefaultValue ->
                        EventGalleryItem("Element1", titleDefaultValue, false, null)
                    }

            return entity
                .images
                ?.takeIf {
                    it.isNotEmpty()
                }?.map { dynamic ->
                    EventGalleryItem("Element1", dynamic.image, false, null)
                }?.toMutableList()
                ?.apply {
                    title?.let { add(0, it) }
                } ?: title?.let { listOf(it) }
        }

    // Builds a geo: URI, using the coordinates when the location has them.
    val mapUri: String
        get() {
            // The number goes before the street, so number 10 and street "Main St" give "10,Main
            // St", encoded as one query value. A missing number would show up as the text "null",
            // which is why the branches below use addressOnly when the number is null.
            val address = Uri.encode("${entity.location?.addressNumber},${entity.location?.address}")
            val addressOnly = Uri.encode(entity.location?.address.toString())
            // A non-null latitude implies a non-null location, which the !! calls below depend on.
            // Without coordinates, 0,0 is used and the encoded query alone finds the place.
            return if (entity.location?.latitude != null) {
                val query = if (entity.location!!.addressNumber == null) addressOnly else address
                "geo:" + entity.location!!.latitude + "," + entity.location!!.longitude + "?z=15&q=" + query
            } else if (entity.location?.addressNumber != null) {
                "geo:0,0?q=" + address
            } else {
                "geo:0,0?q=" + addressOnly
            }
        }

    val fullAddress: String
        get() {
            val neighborhoodString = entity.location?.neighborhood
            var cityString = entity.location?.city?.name
            var stateString = entity.location?.state?.slug
            var zipCodeString = entity.location?.zipCode
            // Parts are joined only when present. For example, neighborhood "Centro", city
            // "Recife", state slug "pe" and zip "50000" give "Centro, Recife - pe, 50000". Without
            // a neighborhood the result is "Recife - pe, 50000". An empty neighborhood counts as
            // absent, because each later step checks isNotEmpty.
            var fullAddressString = neighborhoodString ?: ""

            if (cityString != null) {
                if (fullAddressString.isNotEmpty()) {
                    fullAddressString += ", $cityString"
                } else {
                    fullAddressString = cityString
                }
            }
            if (stateString != null) {
                if (fullAddressString.isNotEmpty()) {
                    fullAddressString += " - $stateString"
                } else {
                    fullAddressString = stateString
                }
            }
            if (zipCodeString != null) {
                if (fullAddressString.isNotEmpty()) {
                    fullAddressString += ", $zipCodeString"
                } else {
                    fullAddressString = zipCodeString
                }
            }
            // Every part being null gives a lone dash, never an empty string.
            if (fullAddressString.isEmpty()) fullAddressString = "-"

            return fullAddressString
        }

    /**
     * Formats the end date, not the start date. The first character is capitalised in the default
     * locale so that a lowercase weekday name starts with a capital.
     */
    val formattedDate: String
        get() =
            entity
                .dates
                .endDate
                .format(datePattern)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * Choices are matched by comparing the field's choice string with each enum entry's title.
     * IMAGE and UPLOAD both map to the file model, and any unmatched string becomes a plain text
     * field. A null field list gives null.
     */
    val ticketFields: List<FieldViewModel>?
        get() =
            entity
                .ticketFields
                ?.map { field ->
                    when (field.choice) {
                        EventTicketInfoFieldEnumChoiceModel.IMAGE.title -> EventTicketInfoFieldFileModel(field)
                        EventTicketInfoFieldEnumChoiceModel.UPLOAD.title -> EventTicketInfoFieldFileModel(field)
                        EventTicketInfoFieldEnumChoiceModel.CHOICES.title -> ChoiceFieldViewModel(field)
                        EventTicketInfoFieldEnumChoiceModel.DATE.title -> DateFieldViewModel(field)
                        EventTicketInfoFieldEnumChoiceModel.PHONE.title -> PhoneFieldViewModel(field)
                        else -> TextFieldViewModel(field)
                    }
                }

    val formattedDateTime: String
        get() =
            entity
                .dates
                .startDate
                .format(datePattern)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * Only the OPEN status gets on_secondary, and every other status gets the variant colour.
     */
    val statusColor: Int
        get() =
            when (inscriptionStatus) {
                EventBaseInscriptionStatus.OPEN -> R.color.on_secondary
                else -> R.color.on_secondary_variant
            }

    val statusTint: Int
        get() =
            when (inscriptionStatus) {
                EventBaseInscriptionStatus.OPEN -> R.color.secondary
                else -> R.color.secondary
            }

    /**
     * Any status other than OPEN is drawn at half opacity.
     */
    val statusAlpha: Float
        get() =
            when (inscriptionStatus) {
                EventBaseInscriptionStatus.OPEN -> 1.0f
                else -> 0.5f
            }

    val fullLocationText: String
        get() = "$addressLine\n$fullAddress"

    /**
     * A null street gives "-" even if a number is present. Otherwise the result reads "street,
     * number", or the street alone when the number is null.
     */
    val addressLine: String
        get() {
            val address = entity.location?.address
            val addressNumber = entity.location?.addressNumber

            return when {
                address == null -> "-"
                addressNumber != null -> "$address, $addressNumber"
                else -> address
            }
        }

    val notes: String
        get() = entity.notes ?: ""

    val active: Boolean?
        get() = entity.active

    val description: String
        get() = entity.description

    val startDate: EventDate
        get() = entity.dates.startDate

    val endDate: EventDate
        get() = entity.dates.endDate

    val ticketTypes: List<EventTicketTypeModel>?
        get() = entity.ticketTypes?.map { EventTicketTypeModel(it, entity.limitDate) }

    /**
     * A new validator is built on each read, so nothing held in one instance carries over to the
     * next access.
     */
    val inscriptionModel: EventFormValidator
        get() =
            EventFormValidator(
                entity,
                owner,
            )

    /**
     * When start and end fall on the same day, one line shows the start date with the end time.
     * Otherwise the formatted end date comes first and the formatted start date goes on the second
     * line.
     */
    val displayDate: String
        get() =
            if (endDate.isSameDay(startDate)) {
                dateRangeText
            } else {
                formattedDate + "\n" + formattedDateTime
            }

    /**
     * The start date's day and time, followed by the end time.
     */
    val dateRangeText: String
        get() =
            startDate
                .format(longDatePattern)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } +
                " " + endDate.format(timePattern)

    val filterGroups: List<ScheduleDay>?
        get() {
            val data = entity.schedules

            // Null or empty schedules give null rather than an empty list.
            if (data.isNullOrEmpty()) return null

            val days =
                mutableListOf<EventDate>()
                    .apply {
                        // Keeps the first eventDate seen for each calendar day, so five schedules
                        // spread over two days leave two entries.
                        data.onEach {
                            if (!any { item -> item.isSameDay(it.eventDate) }) {
                                add(it.eventDate)
                            }
                        }
                        // Sorting by timestamp uses the first-seen entry of each day, so days end
                        // up in chronological order.
                        if (size > 1) {
                            sortWith(FieldNameComparator<EventDate>())
                        }
                    }

            return days.map {
                // Day names longer than three characters are cut to their first three, so a
                // seven-letter name keeps three letters.
                val day =
                    it.shortName.let { day ->
                        if (day.length > 3) {
                            day.substring(0, 3)
                        } else {
                            day
                        }
                    }

                val month = EventFieldUtils.monthLabel(it.month)

                val title = "$month/$day"

                // Filtering keeps the schedules' original order within each day.
                val list =
                    data
                        .filter { field -> it.isSameDay(field.eventDate) }

                ScheduleDay(title, list)
            }
        }

    val link: String?
        get() = entity.link

    val links: List<EventLinkModel>?
        get() = entity.attractions?.takeIf { it.isNotEmpty() }?.map { EventLinkModel(it) }

    val location: Location?
        get() = entity.location

    val customColor: CustomColor?
        get() = entity.customColor

    val banner: PaymentEntity?
        get() = entity.paymentEntity

    val datePattern: String
        get() = "EEEE, dd/MMM • HH:mm'H'"

    val timePattern: String
        get() = "'às' HH:mm'h'"

    val longDatePattern: String
        get() = "EEEE, dd/MMM, 'das' HH:mm'h'"

    // Orders event dates by their timestamp.
    class FieldNameComparator<T> : Comparator<Any> {
        /**
         * Both arguments are cast to EventDate, so passing anything else throws
         * ClassCastException. compareValues gives ascending order.
         */
        override fun compare(
            p0: Any,
            p1: Any,
        ): Int =
            compareValues(
                (p0 as EventDate).timestamp,
                (p1 as EventDate).timestamp,
            )
    }
}
