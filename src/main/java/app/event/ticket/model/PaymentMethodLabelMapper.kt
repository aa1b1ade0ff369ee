package app.event.ticket.model

import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R

/**
 * Mapper responsavel por converter PaymentMethod em recurso de texto.
 */
class PaymentMethodLabelMapper(private val entity: PaymentMethod) {
    /**
     * Obtem o res-id apropriado para o metodo de pagamento.
     */
    fun getLabelResId(): Int = when (entity) {
        // BILLET and BOLETO share one label.
        PaymentMethod.BILLET,
        PaymentMethod.BOLETO -> R.string.payment_type_billet

        PaymentMethod.PIX -> R.string.payment_type_pix
        PaymentMethod.CREDIT_CARD -> R.string.payment_type_credit_card
        PaymentMethod.FREE -> R.string.payment_type_free
        // The when has no else, so a new PaymentMethod value won't compile until it is mapped
        // here.
        PaymentMethod.UNKNOWN -> R.string.payment_type_unknown
    }
}
