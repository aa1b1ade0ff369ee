package br.com.velrerix.models;

/** A card brand as the saved-card store keeps it; the names match {@link br.com.velrerix.domain.model.payment.Flag}. */
public enum CreditCardFlag {
    VISA,
    MASTERCARD,
    AMEX,
    ELO,
    HIPERCARD,
    DINERS,
    UNKNOWN
}
