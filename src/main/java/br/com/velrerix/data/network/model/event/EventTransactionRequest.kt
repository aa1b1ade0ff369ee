package br.com.velrerix.data.network.model.event

import br.com.velrerix.data.network.model.paymentnew.PaymentDataRequest
import com.google.gson.annotations.SerializedName

/** A ticket purchase: the event, one entry per ticket and, unless every ticket is free, the payment. */
data class EventTransactionRequest(
    @SerializedName("event") val eventUri: String,
    val tickets: List<EventTransactionTicketRequest>,
    @SerializedName("payment_data") val paymentData: PaymentDataRequest?
)
