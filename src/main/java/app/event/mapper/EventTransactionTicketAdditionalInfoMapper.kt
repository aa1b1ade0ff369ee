/*
 * Converts one additional info answer for a ticket into its request form. Info is renamed to text,
 * and id, image, choice and upload are copied unchanged.
 */
package app.event.mapper

import app.core.mapper.Mapper
import app.event.ticket.EventTransactionTicketAdditionalInfoInput
import br.com.velrerix.data.network.model.event.EventTransactionTicketAdditionalInfoRequest

class EventTransactionTicketAdditionalInfoMapper : Mapper<EventTransactionTicketAdditionalInfoInput, EventTransactionTicketAdditionalInfoRequest> {
    override fun map(input: EventTransactionTicketAdditionalInfoInput): EventTransactionTicketAdditionalInfoRequest {
        return EventTransactionTicketAdditionalInfoRequest(
            id = input.id,
            text = input.info,
            image = input.image,
            choice = input.choice,
            upload = input.upload
        )
    }
}
