package br.com.velrerix.domain.model.currency

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat

/** An amount in a currency; [toString] writes it the way the currency's locale shows money ("R$ 50,00"). */
data class Money(val amount: BigDecimal, val currency: Currency) : Serializable {

    constructor(amount: Double, currency: Currency) : this(BigDecimal.valueOf(amount), currency)

    constructor(amount: Int, currency: Currency) : this(BigDecimal(amount), currency)

    fun isZero(): Boolean = amount.signum() == 0

    override fun toString(): String =
        NumberFormat.getCurrencyInstance(currency.locale)
            .also { it.currency = java.util.Currency.getInstance(currency.name) }
            .format(amount).replace('\u00A0', ' ')

    companion object {
        @JvmStatic
        fun defaultCurrency(): Currency = Currency.BRL

        @JvmStatic
        fun getDefaultCurrency(): Currency = defaultCurrency()

        /** The currency named by [code], or null when the code names none. */
        @JvmStatic
        fun fromCurrency(code: String): Currency? =
            Currency.values().firstOrNull { it.name.equals(code.trim(), ignoreCase = true) }

        /** The currency named by [code], or the default one when it is missing or unknown. */
        @JvmStatic
        fun currencyOf(code: String?): Currency = code?.let { fromCurrency(it) } ?: defaultCurrency()

        @JvmStatic
        fun getCurrency(code: String?): Currency = currencyOf(code)

        /**
         * Reads an amount typed in the currency's own format ("1.234,56", "R$ 50,00", "50"); anything that is not
         * a number throws [NumberFormatException].
         */
        @JvmStatic
        fun parse(text: String, currency: Currency): Money {
            val symbols = (NumberFormat.getInstance(currency.locale) as DecimalFormat).decimalFormatSymbols
            val cleaned = text.filter { it.isDigit() || it == symbols.decimalSeparator || it == '-' }
                .replace(symbols.decimalSeparator, '.')
            if (cleaned.isEmpty() || cleaned == "." || cleaned == "-") throw NumberFormatException("No amount in \"$text\"")
            return Money(BigDecimal(cleaned).setScale(2, RoundingMode.HALF_UP), currency)
        }
    }
}
