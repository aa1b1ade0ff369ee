package br.com.velrerix.presentation.donation

/** The payment forms of the donation screens. */
enum class PaymentTypeUI {
    CREDIT_CARD,
    BILLET,
    PIX,
}
