/*
 * Holds an event as the server sends it and exposes it under the names its screens read. Every
 * derived property is computed on each read from the constructor values, so the class keeps no
 * other state. Nullable lists become empty lists for the screens, and the link, online text and
 * subscription address each choose between fields.
 */
package app.event.ticket

import app.common.core.domain.model.date.BirthDate
import app.common.core.domain.model.date.DateInterval
import app.event.date.EventDate
import app.mobile.core.data.model.payment.PaymentEntity
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.models.Location
import br.com.velrerix.presentation.base.components.CustomColor
import java.io.Serializable

/**
 * An event of the church: what the server sends (the mapper's names) and the names its screens read,
 * which are derived from the first ones.
 */
data class Event(
    val id: Int,
    val resourceUri: String,
    val name: String,
    val image: String,
    val address: String,
    val date: DateInterval,
    val isAvailable: Boolean?,
    val availableTickets: String,
    val broadcastUrl: String,
    val isBroadcasting: Boolean?,
    val isPublicUrl: Boolean?,
    val isLive: Boolean?,
    val isSubscriptionActive: Boolean?,
    val limitDate: BirthDate?,
    val eventUrl: String?,
    val externalUrl: String?,
    val mainColor: CustomColor?,
    val onBlackList: Boolean,
    val slug: String,
    val urlLive: String,
    val usedTickets: Int?,
    val description: String,
    val isExclusiveContent: Boolean?,
    val location: Location?,
    val appImage: String?,
    val subscriptionStatus: String?,
    val attractions: List<EventAttraction>?,
    val images: List<EventImage>?,
    val schedule: List<EventSchedule>?,
    val tickets: List<EventTicketType>?,
    val paymentOption: PaymentEntity?,
    val eventTicketInfoFields: List<EventTicketInfoField>?,
    val email: String?,
    val phone: String?,
    val whatsappPhone: String?,
    val facebookUrl: String?,
    val twitterAccountName: String?,
    val twitterUrl: String?,
    val youtubeChannelName: String?,
    val youtubeUrl: String?,
    val smallGroups: List<SmallGroup>?,
    val currency: Currency
) : Serializable {

    val title: String get() = name
    val label: String get() = name
    val subtitle: String get() = address
    val place: String get() = address
    val dates: DateInterval get() = date
    /**
     * Both come from the stored date interval, so they always match its start and end.
     */
    val startDate: EventDate get() = date.start
    val endDate: EventDate get() = date.end
    /**
     * This property, ticketTypes and ticketFields turn a null list into an empty one, so screens
     * can iterate without null checks.
     */
    val schedules: List<EventSchedule> get() = schedule.orEmpty()
    val ticketTypes: List<EventTicketType> get() = tickets.orEmpty()
    val ticketFields: List<EventTicketInfoField> get() = eventTicketInfoFields.orEmpty()
    val paymentEntity: PaymentEntity? get() = paymentOption
    val customColor: CustomColor? get() = mainColor

    /** The site of the event: its own page, else the external one. */
    val link: String? get() = eventUrl?.takeIf { it.isNotBlank() } ?: externalUrl

    /** Where an online event is watched. */
    val onlineText: String? get() = urlLive.takeIf { isLive == true && it.isNotBlank() }
    val notes: String? get() = description
    /**
     * This property, inscriptionStatus and isInscriptionOpen pass nullable values through
     * unchanged, so null stays null.
     */
    val active: Boolean? get() = isAvailable
    /**
     * Mirrors onBlackList.
     */
    val starred: Boolean? get() = onBlackList
    val inscriptionStatus: String? get() = subscriptionStatus
    val isInscriptionOpen: Boolean? get() = isSubscriptionActive
    /**
     * Empty text when the event has no tickets (null or empty list) and its subscription is not
     * active; otherwise the resource uri. E.g. tickets = [] and isSubscriptionActive = null give
     * ""; one ticket type gives resourceUri even when subscription is off.
     */
    val subscriptionUrl: String? get() = if (tickets.isNullOrEmpty() && isSubscriptionActive != true) "" else resourceUri
}
