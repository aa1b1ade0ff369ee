/*
 * Adapts an EventTicket for display with null-safe getters that turn missing event, owner or price
 * data into empty strings or null. It also holds a LiveData for the buyer-info list and two
 * caller-assigned callbacks. A retry click re-runs retryLoadingBuyerInfoList.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.event.ticket.EventTicket
import app.ui.callback.RetryListener
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.domain.model.currency.Money
import java.io.Serializable

class EventTicketModel(val entity: EventTicket) : RetryListener, Serializable {

    val buyerInfoListResponse = MutableLiveData<Resource<List<EventTicketInfoFieldModel>>>()
    var retryLoadingBuyerInfoList : () -> Unit= {}
    var closeDialog : () -> Unit = {}

    fun getPrice(): String = entity.price?.toString().orEmpty()

    fun getStartSpecificDate(): String  = "${entity.event?.dateInterval?.start?.day} - ${entity.event?.dateInterval?.start?.dayOfMonth}"

    fun getEventTitle(): String? = entity.event?.name

    fun getLocal(): String = entity.event?.location?.locationLabel.orEmpty()

    fun getTicketType() : String? = entity.ticketType?.name

    fun getFormattedDateToShowOnTicket(context: Context) = entity.event?.dateInterval?.format(context).orEmpty()

    /**
     * Returns null when the ticket has no price, which is why callers compare the result with
     * true.
     */
    fun isFreeEvent() = entity.price?.isZero()

    /**
     * A blank full name falls back to the owner's name, which may itself be empty;
     * showTicketOwnerName then returns false.
     */
    fun getTicketOwnerName() = entity.fullName?.takeIf { it.isNotBlank() } ?: getOwnerName()

    fun getOwnerName(): String = entity.owner?.name.orEmpty()

    fun getPaymentStatus() : String? = entity.status

    // Paid tickets show their own payment method; otherwise fall back to the transaction's
    fun getPaymentType() : String = when(isFreeEvent() != true && entity.method != null) {
        true -> entity.method
        else -> entity.transaction?.method ?: " - "
    }.orEmpty()

    fun getCode() = entity.code

    fun showTicketOwnerName() = getTicketOwnerName().isNotEmpty()

    override fun onRetryClick() {
        retryLoadingBuyerInfoList()
    }
}
