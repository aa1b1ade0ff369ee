package br.com.velrerix.domain.model.paymentnew

/** The ways a payment can be made in the payment sheet. */
enum class PaymentMethod {
    BOLETO,
    BILLET,
    PIX,
    CREDIT_CARD,
    UNKNOWN,
}
