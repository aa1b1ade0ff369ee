package app.event.ticket

/** The ticket type under the name the event and ticket mappers give it. */
typealias EventTicketType2 = EventTicketType
