package br.com.velrerix.presentation.creditcard

import br.com.velrerix.presentation.payment.FlagUI

/** The card a donation is paid with, as the donation screens hand it over: "MM/YY" expiry and installments. */
data class CreditCardData(
    val id: Int,
    val holderName: String,
    val number: String,
    val expirationDate: String,
    val installments: String,
    val flag: FlagUI,
)
