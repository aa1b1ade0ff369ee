package app.android.common.ui.utils

/** Money typed in a masked field, such as "R$ 1.234,56". */
object CurrencyMaskUtils {
    /** Drops the mask's symbols, separators and spaces; letters and digits stay ("R$ 1.234,56" gives "R123456"). */
    fun unmask(masked: String): String = masked.replace(Regex("[^\\p{L}\\d]"), "")
}
