package app.core.common.ui.creditcard

import app.mobile.core.presentation.card.CreditCardUI

object CreditCardUIHelper {
    /** The card number's last four digits. */
    fun lastDigits(card: CreditCardUI): String = card.number.filter { it.isDigit() }.takeLast(4)
}
