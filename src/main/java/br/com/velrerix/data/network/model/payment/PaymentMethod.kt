package br.com.velrerix.data.network.model.payment

/** How the server names the payment form of a donation. */
enum class PaymentMethod(val method: String) {
    CREDIT("credit"),
    BILLET("billet"),
    PIX("pix"),
}
