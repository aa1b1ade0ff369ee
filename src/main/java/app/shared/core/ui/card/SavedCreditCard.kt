package app.shared.core.ui.card

/** The live screen's name for a saved card. */
typealias SavedCreditCard = app.mobile.core.presentation.card.CreditCardUI
