package br.com.velrerix.ui.creditcard

/** The old sheet's card list's name for a saved card. */
typealias CreditCardItem = app.mobile.core.presentation.card.CreditCardUI
