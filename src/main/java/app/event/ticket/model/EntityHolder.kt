/*
 * Holds one EventTicketInfoFieldFile as a read-only property.
 */
package app.event.ticket.model

import app.event.ticket.EventTicketInfoFieldFile

class EntityHolder(val entity: EventTicketInfoFieldFile)
