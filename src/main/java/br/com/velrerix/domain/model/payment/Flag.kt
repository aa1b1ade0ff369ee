package br.com.velrerix.domain.model.payment

/** A card brand; its constant names match [br.com.velrerix.models.CreditCardFlag]. */
enum class Flag {
    VISA,
    MASTERCARD,
    AMEX,
    ELO,
    HIPERCARD,
    DINERS,
    UNKNOWN,
}
