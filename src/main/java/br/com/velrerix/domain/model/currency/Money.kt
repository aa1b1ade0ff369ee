package br.com.velrerix.domain.model.currency

import java.io.Serializable
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/** An amount of money in a currency. */
data class Money(val amount: BigDecimal, val currency: Currency) : Serializable {

    constructor(amount: Double, currency: Currency) : this(BigDecimal.valueOf(amount), currency)

    constructor(amount: Int, currency: Currency) : this(BigDecimal.valueOf(amount.toLong()), currency)

    fun isZero(): Boolean = amount.signum() == 0

    override fun toString(): String =
        NumberFormat.getCurrencyInstance(currency.locale).apply {
            this.currency = java.util.Currency.getInstance(this@Money.currency.name)
        }.format(amount)

    companion object {
        @JvmStatic
        fun defaultCurrency(): Currency = Currency.BRL

        @JvmStatic
        fun getDefaultCurrency(): Currency = defaultCurrency()

        /** The currency of the given code; the default one when the code is null or unknown. */
        @JvmStatic
        fun currencyOf(code: String?): Currency = code?.let { fromCurrency(it) } ?: defaultCurrency()

        @JvmStatic
        fun getCurrency(code: String?): Currency = currencyOf(code)

        @JvmStatic
        fun fromCurrency(code: String): Currency? = Currency.values().firstOrNull { it.name.equals(code.trim(), true) }

        /** Reads an amount typed as "1.234,56", "1234.56" or with the currency symbol. */
        @JvmStatic
        fun parse(text: String, currency: Currency): Money {
            val digits = text.filter { it.isDigit() || it == ',' || it == '.' }
            val normalized = if (digits.contains(',')) digits.replace(".", "").replace(',', '.') else digits
            return Money(normalized.toBigDecimalOrNull() ?: BigDecimal.ZERO, currency)
        }
    }
}
