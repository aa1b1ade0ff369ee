package app.client.core.presentation.base.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Formats an EditText's digits with a mask as the person types: each '#' takes the next digit and the other
 * characters are put in between ("###.###.###-##" turns 12345678901 into 123.456.789-01). Digits past the
 * mask are dropped.
 */
class MaskTextWatcher(private val mask: String, private val editText: EditText) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val formatted = apply(mask, s.toString())
        if (formatted == s.toString()) return
        formatting = true
        editText.setText(formatted)
        editText.setSelection(formatted.length)
        formatting = false
    }

    companion object {
        fun apply(mask: String, text: String): String {
            val digits = text.filter(Char::isDigit)
            val out = StringBuilder()
            var next = 0
            for (c in mask) {
                if (next >= digits.length) break
                if (c == '#') out.append(digits[next++]) else out.append(c)
            }
            return out.toString()
        }
    }
}
