package app.module.core.domain.model.payment

import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import java.io.Serializable

/** How a transaction is paid ([methodRaw] as the server names it: "billet", "pix", "credit_card", "free") and its status. */
data class Payment(val methodRaw: String?, val status: String?) : Serializable {

    val method: PaymentMethod
        get() = PaymentMethod.values().firstOrNull { it.name.equals(methodRaw, ignoreCase = true) } ?: PaymentMethod.UNKNOWN

    fun isBillet(): Boolean = method == PaymentMethod.BILLET || method == PaymentMethod.BOLETO

    fun isPix(): Boolean = method == PaymentMethod.PIX

    /** Still waiting for payment: a billet has its digits to copy, a Pix its Pix code. */
    val isPending: Boolean get() = status.equals(STATUS_PENDING, ignoreCase = true)

    /** A billet still waiting for payment has its digits to copy (a pending Pix has its Pix code instead). */
    val isDetailsAvailable: Boolean get() = isPending && isBillet()
    /** A ticket's own QR code (its code, not a Pix code) shows until its purchase is cancelled. */
    val isQrCodeAvailable: Boolean get() = !status.equals(STATUS_CANCELED, ignoreCase = true)
    val isBilletDigitsAvailable: Boolean get() = isDetailsAvailable && isBillet()

    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_CANCELED = "canceled"
    }
}
