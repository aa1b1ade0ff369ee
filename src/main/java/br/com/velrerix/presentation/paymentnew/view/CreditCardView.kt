/*
 * Builds four EditTexts in code and stacks them vertically in the order declared. Nothing is
 * validated while the person types; the fields are read back only when realCreditCard is asked
 * for, and that getter also guesses the brand from the number's leading digits. clear empties all
 * four fields.
 */
package br.com.velrerix.presentation.paymentnew.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import app.model.card.CreditCardEntity
import br.com.velrerix.domain.model.payment.Flag
import br.com.velrerix.jesuscopy.R

/**
 * The form a new card is typed into: holder, number, expiry (MM/YY) and security code. [realCreditCard] is the
 * card typed, or null while any field is missing or malformed.
 */
class CreditCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val holderField = field(R.string.payment_card_holder, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
    val numberField = field(R.string.payment_card_number, InputType.TYPE_CLASS_NUMBER)
    val expirationField = field(R.string.payment_card_expiration, InputType.TYPE_CLASS_DATETIME)
    val securityCodeField = field(R.string.payment_card_security_code, InputType.TYPE_CLASS_NUMBER)

    init {
        orientation = VERTICAL
    }

    val realCreditCard: CreditCardEntity?
        get() {
            val holder = holderField.text.toString().trim()
            // Spaces and dashes are dropped, so "4111 1111 1111 1111" counts as 16 digits.
            val number = numberField.text.toString().filter { it.isDigit() }
            // Accepts a one- or two-digit month and a two- or four-digit year around a slash, such
            // as "7/25" or "07 / 2025".
            val expiry = Regex("""(\d{1,2})\s*/\s*(\d{2}|\d{4})""").matchEntire(expirationField.text.toString().trim())
            val cvv = securityCodeField.text.toString().trim()
            val month = expiry?.groupValues?.get(1)?.toInt() ?: return null
            // Keeps only the last two digits of the year: 2025 becomes 25, and 25 stays 25.
            val year = expiry.groupValues[2].toInt() % 100
            // Null unless the holder is non-blank, the number has 13 to 19 digits, the month is 1
            // to 12 and the code is 3 or 4 digits.
            if (holder.isEmpty() || number.length !in 13..19 || month !in 1..12 || !cvv.matches(Regex("""\d{3,4}"""))) {
                return null
            }
            return CreditCardEntity(null, holder, number, month, year, cvv, flagOf(number))
        }

    fun clear() {
        listOf(holderField, numberField, expirationField, securityCodeField).forEach { it.text.clear() }
    }

    private fun field(hint: Int, inputType: Int) = EditText(context).also {
        it.setHint(hint)
        it.inputType = inputType
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The first matching branch wins, so order matters: "3841…" becomes HIPERCARD before the 38
     * rule could make it DINERS. "5066…" fails MASTERCARD, since its second digit 0 is outside
     * 1-5, and goes on to ELO.
     */
    private fun flagOf(number: String): Flag = when {
        number.startsWith("4") -> Flag.VISA
        number.startsWith("34") || number.startsWith("37") -> Flag.AMEX
        number.matches(Regex("""5[1-5].*|2[2-7].*""")) -> Flag.MASTERCARD
        number.matches(Regex("""(4011|4312|4389|4514|4576|5041|5066|5067|509|6277|6362|6363|650|6516|6550).*""")) -> Flag.ELO
        number.startsWith("606282") || number.startsWith("3841") -> Flag.HIPERCARD
        number.matches(Regex("""30[0-5].*|36.*|38.*""")) -> Flag.DINERS
        else -> Flag.UNKNOWN
    }
}
