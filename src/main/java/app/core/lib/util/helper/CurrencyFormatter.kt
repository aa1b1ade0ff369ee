package app.core.lib.util.helper

import java.text.NumberFormat
import java.util.Locale

/** Amounts in reais as the app shows them, e.g. "R$ 1.234,50". */
object CurrencyFormatter {
    @JvmStatic
    fun format(value: Double): String = NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(value)
}
