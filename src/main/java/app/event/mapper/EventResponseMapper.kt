package app.event.mapper

import app.event.ticket.Event
import app.event.ticket.EventAttraction
import app.event.ticket.EventImage
import app.event.ticket.EventSchedule
import app.event.ticket.EventTicketInfoField
import app.event.ticket.EventTicketType2
import br.com.velrerix.data.network.model.event.EventAttractionResponse
import br.com.velrerix.data.network.model.event.EventImageResponse
import br.com.velrerix.data.network.model.event.EventResponse
import br.com.velrerix.data.network.model.event.EventScheduleResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldResponse
import br.com.velrerix.data.network.model.event.EventTicketTypeResponse
import br.com.velrerix.data.network.model.paymentnew.PaymentOptionResponse
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.base.components.CustomColor
import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.common.core.domain.model.date.BirthDate
import app.common.core.domain.model.date.DateInterval
import app.mobile.core.data.model.payment.PaymentEntity
/**
 * Map EventResponse to Event
 */
class EventResponseMapper constructor(
    private val attractionMapper: ListMapper<EventAttractionResponse, EventAttraction>,
    private val scheduleMapper: ListMapper<EventScheduleResponse, EventSchedule>,
    private val ticketTypeMapper: ListMapper<EventTicketTypeResponse, EventTicketType2>,
    private val imageMapper: ListMapper<EventImageResponse, EventImage>,
    private val paymentOptionMapper: EntityMapper<PaymentOptionResponse, PaymentEntity>,
    private val ticketInfoFieldMapper: ListMapper<EventTicketInfoFieldResponse, EventTicketInfoField>
) : Mapper<EventResponse, Event> {

    override fun map(input: EventResponse): Event {
        // A missing image, address, availableTickets, broadcastUrl, slug or urlLive becomes an
        // empty string, and a missing blacklist flag becomes false. Nested lists go through the
        // injected mappers.
        return Event(
            id = input.id,
            resourceUri = input.resourceUri,
            name = input.name,
            image = input.image ?: "",
            address = input.address ?: "",
            date = DateInterval(input.startDate, input.endDate),
            isAvailable = input.isAvailable,
            availableTickets = input.availableTickets ?: "",
            broadcastUrl = input.broadcastUrl ?: "",
            isBroadcasting = input.isBroadcasting,
            isPublicUrl = input.isPublicUrl,
            isLive = input.isLive,
            isSubscriptionActive = input.isSubscriptionActive,
            limitDate = input.limitDate?.let {
                // Stays null when the response has no limit date, rather than wrapping a null in
                // BirthDate.
                BirthDate(
                    it
                )
            },
            eventUrl = input.eventUrl,
            externalUrl = input.externalUrl,
            mainColor = input.mainColor?.let {
                // Wrapped in CustomColor only when a colour is present; otherwise null.
                CustomColor(
                    it
                )
            },
            onBlackList = input.onBlacklist ?: false,
            slug = input.slug ?: "",
            urlLive = input.urlLive ?: "",
            usedTickets = input.usedTickets,
            description = input.description,
            isExclusiveContent = input.isExclusiveContent,
            location = input.location,
            appImage = input.appImage,
            subscriptionStatus = input.subscriptionStatus,
            attractions = attractionMapper.map(input.eventAttractions),
            images = imageMapper.map(input.eventImages),
            schedule = scheduleMapper.map(input.eventSchedule),
            tickets = ticketTypeMapper.map(input.eventTicketTypes?.map {
                // apply changes each ticket type response in place, setting the event's currency
                // on it before ticketTypeMapper runs. The input objects are therefore mutated. A
                // null ticket type list is passed on as null.
                it.apply { it.currency = input.currency }
            }),
            paymentOption = paymentOptionMapper.map(input.paymentOptions),
            eventTicketInfoFields = ticketInfoFieldMapper.map(input.ticketInfoFields),
            email = input.email,
            phone = input.phone,
            whatsappPhone = input.whatsappPhone,
            facebookUrl = input.facebookUrl,
            twitterAccountName = input.twitterAccountName,
            twitterUrl = input.twitterUrl,
            youtubeChannelName = input.youtubeChannelName,
            youtubeUrl = input.youtubeUrl,
            smallGroups = input.smallGroupsNames?.map {
                // Only names are available here, so each SmallGroup gets just the name, and its
                // other three arguments are null. A null name list gives null, not an empty list.
                SmallGroup(
                    null, it, null, null
                )
            },
            currency = Money.getCurrency(input.currency)
        )
    }
}
