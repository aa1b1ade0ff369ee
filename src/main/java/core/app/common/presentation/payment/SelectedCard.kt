package core.app.common.presentation.payment

/** The donation view model's name for the card a donation is paid with. */
typealias SelectedCard = br.com.velrerix.presentation.creditcard.CreditCardData
