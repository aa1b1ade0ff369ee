/*
 * Adapts one transaction for ticket list and detail screens, reading event, ticket and payment
 * fields with empty-string fallbacks. User actions are forwarded to the EventTransactionListener
 * with this model as the argument. selectedTicketPos chooses which entry of entity.tickets the
 * ticket-specific getters read.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.event.ticket.EventTicket
import app.event.ticket.EventTransactionOutput
import app.ui.callback.RetryListener
import app.event.transactions.EventTransactionListener
import br.com.velrerix.jesuscopy.R
import java.io.Serializable

class EventTransactionListModel(
    entity: EventTransactionOutput,
    private val listener: EventTransactionListener
) : EventTransactionBaseModel(entity), RetryListener, Serializable {
    /**
     * Sends the copy action to the ticket detail callback when the payment has details available,
     * and to the refund callback otherwise.
     */
    override var copyCode: () -> Unit = {
        if (entity.payment.isDetailsAvailable) {
            listener.onTicketDetailClick(this)
        } else {
            listener.onRefundClick(this)
        }
    }

    var closeDialog: () -> Unit = {}
    var retryLoadingBuyerInfoList: () -> Unit = {}

    fun getCode(): String? = getSelectedTicket()?.code

    fun getEventTitle(): String? = entity.event?.name

    fun getFormattedDateToShowOnTicket(context: Context): String {
        return entity.event?.dateInterval?.format(context) ?: ""
    }

    fun getLocal(): String = entity.event?.location?.locationLabel ?: ""

    fun getPrice(): String =
        entity.price?.toString() ?: ""

    /**
     * selectedTicketPos must be within the ticket list's range; only a null ticket list returns
     * null.
     */
    fun getSelectedTicket(): EventTicket? {
        return entity.tickets?.get(selectedTicketPos)
    }

    fun getStartSpecificDate(): String {
        val start = entity.event?.dateInterval?.start?.hour
        return "${entity.event?.dateInterval?.start?.date} - ${start}h"
    }

    /**
     * Each call returns a new LiveData instance holding a freshly mapped list.
     */
    fun getTicketList(): MutableLiveData<List<EventTicketModel>?> =
        MutableLiveData(entity.tickets?.map { ticket -> EventTicketModel(ticket) })

    /**
     * Prefers the ticket's fullName, then the owner's name, and returns an empty string when both
     * are null.
     */
    fun getTicketOwnerName(): String = getSelectedTicket()?.fullName ?: getSelectedTicket()?.owner?.name ?: ""

    /**
     * With three tickets and selectedTicketPos 1, the numbered string gets 2 and 3; a null ticket
     * list also takes this branch, with a total of 1.
     */
    fun getTicketPositionLabel(context: Context): String {
        return if (getTicketList().value?.size == 1) {
            context.resources.getString(R.string.event_ticket_detail_item_unique_ticket)
        } else {
            context.resources.getString(R.string.event_ticket_detail_ticket_number, selectedTicketPos + 1, getTicketList().value?.size ?: 1)
        }
    }

    fun getTicketType(): String? = getSelectedTicket()?.ticketType?.name

    override fun onRetryClick() {
        retryLoadingBuyerInfoList.invoke()
    }

    fun openTicketsQrCode() {
        listener.onDeleteClick(this)
    }

    fun qrCodeAvailable(): Boolean = entity.payment.isQrCodeAvailable

    /**
     * Both checks compare nullable values to constants, so a null priceFlag or a null event hides
     * the button.
     */
    fun showCancelButton(): Boolean = entity.priceFlag == true && entity.event?.isDateIntervalValid == false

    fun showCopyBilletDigitsButton(): Boolean = entity.payment.isBilletDigitsAvailable

    fun showPaymentStatus(): Boolean = entity.priceFlag == false

    fun showQrCode(): Boolean = entity.payment.isQrCodeAvailable

    fun showTicketOwnerName(): Boolean = getTicketOwnerName().isNotEmpty()

    var selectedTicketModel: MutableLiveData<EventTicketModel?> = MutableLiveData(null)
    var selectedTicketPos = 0

    fun cancelTransaction() {
        listener.onDetailsClick(this)
    }
}
