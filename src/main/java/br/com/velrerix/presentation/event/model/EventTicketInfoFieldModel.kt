package br.com.velrerix.presentation.event.model

import app.event.ticket.EventTicketBuyerInfo

/** A ticket holder's answer, as the ticket detail lists it. */
typealias EventTicketInfoFieldModel = EventTicketBuyerInfo
