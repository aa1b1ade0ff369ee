/*
 * Exposes a ticket buyer's details as non-null display strings. The contact name falls back from
 * non-blank info, to the option's text, to an empty string, and a blank field name becomes empty.
 */
package app.event.ticket.model

import app.event.ticket.EventTicketBuyerInfo

class EventContactModel(val entity: EventTicketBuyerInfo) {
    val contactName: String
        get() {
            val info = entity.info
            return when {
                // Blank info, such as whitespace only, is skipped just like null, so the option's
                // text is used instead.
                !info.isNullOrBlank() -> info
                entity.option != null -> entity.option.text
                else -> ""
            }
        }

    val firstName: String
        get() {
            val value = entity.fieldName
            return if (!value.isNullOrBlank()) value else ""
        }
}
