package app.model.card

import br.com.velrerix.domain.model.payment.Flag
import java.io.Serializable

/** A saved card as the payment sheet holds it: expiry as month and year numbers, brand as [Flag]. */
data class CreditCardEntity(
    val id: Int?,
    val name: String,
    val number: String,
    val month: Int,
    val year: Int,
    val cvv: String,
    val flag: Flag,
) : Serializable {
    val holder: String get() = name
    val securityCode: String get() = cvv

    /** "MM/YY": the month zero-padded, the year cut to its last two digits. */
    val expirationDate: String get() = "%02d/%02d".format(month, year % 100)
}
