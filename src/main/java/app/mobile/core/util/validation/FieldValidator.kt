package app.mobile.core.util.validation

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Checks of form fields: CPF (check digits), name, e-mail and dd/MM/yyyy dates. */
object FieldValidator {

    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val NAME = Regex("^[\\p{L} .'-]+$")

    /** A CPF with or without its mask, e.g. "529.982.247-25". */
    fun isValidCpf(cpf: String): Boolean {
        val digits = cpf.filter { it.isDigit() }.map { it - '0' }
        if (cpf.any { !it.isDigit() && it != '.' && it != '-' && !it.isWhitespace() }) return false
        if (digits.size != 11 || digits.distinct().size == 1) return false
        fun checkDigit(count: Int): Int {
            val sum = (0 until count).sumOf { digits[it] * (count + 1 - it) }
            return (sum * 10 % 11).let { if (it == 10) 0 else it }
        }
        return checkDigit(9) == digits[9] && checkDigit(10) == digits[10]
    }

    /** The payment document field of billet and PIX payments: a CPF. */
    fun isValid(value: String): Boolean = isValidCpf(value)

    fun validateCpf(cpf: String): Boolean = isValidCpf(cpf)

    fun isValidEmail(email: String): Boolean = EMAIL.matches(email.trim())

    fun validateEmail(email: String): Boolean = isValidEmail(email)

    /** Letters, spaces, dots, apostrophes and hyphens, with at least two letters. */
    fun validateName(name: String): Boolean = NAME.matches(name.trim()) && name.count { it.isLetter() } >= 2

    /** A real calendar date written as dd/MM/yyyy. */
    fun validateDate(date: String): Boolean {
        if (!Regex("^\\d{2}/\\d{2}/\\d{4}$").matches(date)) return false
        return try {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { isLenient = false }.parse(date) != null
        } catch (e: ParseException) {
            false
        }
    }
}
