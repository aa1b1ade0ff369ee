package app.mobile.core.data.model.payment

import app.model.card.CreditCardEntity
import br.com.velrerix.domain.model.currency.Money
import java.math.BigDecimal

/**
 * A filled payment form on its way to the server: the [method] ("credit", "billet" or "pix"), the value, the
 * card or the CPF, installments and recurrence, and the captcha token the request is sent with.
 */
data class PaymentData(
    val method: String? = null,
    val feeValue: Money? = null,
    val cpf: String? = null,
    val creditCardName: String? = null,
    val creditCardNumber: String? = null,
    val creditCardHolder: String? = null,
    val creditCardExpirationDate: String? = null,
    val creditCardSecurityCode: String? = null,
    val installments: Int? = null,
    val isRecurrent: Boolean = false,
    val recurrenceDay: Int? = null,
    val card: CreditCardEntity? = null,
    val reference: String? = null,
    val fullName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val maxInstallments: Int? = null,
    val minInstallments: Int? = null,
    val pixAvailable: Boolean? = null,
    val dueDays: Int? = null,
    val description: String? = null,
) {
    /** A card payment built from a saved card and what was typed for it, for the value and recurrence given. */
    constructor(
        holderName: String?,
        cardNumber: String?,
        expirationMonth: Int?,
        expirationYear: Int?,
        card: CreditCardEntity,
        securityCode: String?,
        installments: Int?,
        document: String?,
        feeValue: Money?,
        isRecurrent: Boolean,
        recurrenceDay: Int?,
    ) : this(
        method = METHOD_CREDIT,
        feeValue = feeValue,
        cpf = document,
        creditCardName = card.name,
        creditCardNumber = cardNumber,
        creditCardHolder = holderName,
        creditCardExpirationDate = expirationMonth?.let { month ->
            expirationYear?.let { year -> "%02d/%02d".format(month, year % 100) }
        },
        creditCardSecurityCode = securityCode,
        installments = installments,
        isRecurrent = isRecurrent,
        recurrenceDay = recurrenceDay,
        card = card,
    )

    var sessionId: String? = null
    var token: String? = null

    val paymentType: String? get() = method
    val paymentMethod: String? get() = method
    val document: String? get() = cpf
    val holderName: String? get() = creditCardHolder ?: card?.name
    val cardNumber: String? get() = creditCardNumber ?: card?.number
    val securityCode: String? get() = creditCardSecurityCode ?: card?.cvv
    val brand: String? get() = card?.flag?.name
    val expirationMonth: Int? get() = card?.month ?: expiryPart(0)
    val expirationYear: Int? get() = card?.year ?: expiryPart(1)

    /** The value to be charged; a form without one charges nothing. */
    val price: Money get() = feeValue ?: Money(BigDecimal.ZERO, Money.defaultCurrency())

    fun setCaptchaToken(captchaToken: String?) {
        token = captchaToken
        sessionId = captchaToken
    }

    private fun expiryPart(index: Int): Int? =
        creditCardExpirationDate?.split("/")?.getOrNull(index)?.trim()?.toIntOrNull()

    companion object {
        const val METHOD_CREDIT = "credit"
        const val METHOD_BILLET = "billet"
        const val METHOD_PIX = "pix"
    }
}
