/*
 * Extends EventTicketTypeModel with a selected quantity held in LiveData. getTotalPrice multiplies
 * the unit amount by the current count. The secondary constructor rebuilds the model from an
 * existing one's entity and limitDate.
 */
package app.event.ticket.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.date.EventDate
import app.event.ticket.EventTicketType2
import br.com.velrerix.presentation.event.model.EventTicketTypeModel

class TicketTypeQuantityModel(
    entity: EventTicketType2,
    limitDate: EventDate?,
    isThereFreeTicketAvailable: Boolean
) : EventTicketTypeModel(entity, limitDate) {

    private val mutableCount = MutableLiveData<Int>(0)
    val count: LiveData<Int> = mutableCount

    constructor(eventTicketTypeModel: EventTicketTypeModel, isThereFreeTicketAvailable: Boolean) :
        this(eventTicketTypeModel.entity, eventTicketTypeModel.limitDate, isThereFreeTicketAvailable)

    fun setCount(newCount: Int) {
        mutableCount.value = newCount
    }

    fun getTotalPrice(): Double {
        val price = entity.price
        val unitPrice = price?.amount?.toDouble() ?: 0.0
        // A null price or count counts as zero: an amount of 25 with a count of 3 gives 75.0.
        return unitPrice * (mutableCount.value ?: 0)
    }

}
