package br.com.velrerix.presentation.paymentnew.model

/** The payment sheet's steps, in the order of its pages and of going back. */
enum class PaymentStep {
    LOAD_OPTIONS,
    DEFINE_VALUE,
    CHOOSE_PAYMENT_FORM,
    LOADING_PAYMENT_ON_SCREEN,
    BILLET_SUCCESS_PAYMENT,
    PIX_SUCCESS_PAYMENT,
    CREDIT_CARD_SUCCESS_PAYMENT,
}
