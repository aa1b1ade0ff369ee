package app.mobile.core.presentation.card

import br.com.velrerix.presentation.payment.FlagUI
import java.io.Serializable

/** A saved card as the card lists show it; [validate] is the "MM/YY" expiry. */
data class CreditCardUI(
    val id: Int?,
    val holderName: String,
    val number: String,
    val validate: String,
    val brand: String,
    val flagUI: FlagUI,
) : Serializable {
    val flag: FlagUI get() = flagUI
}
