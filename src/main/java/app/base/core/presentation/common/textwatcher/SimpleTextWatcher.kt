package app.base.core.presentation.common.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** A [TextWatcher] of [editText] that clears the field's error once its text changes; override what you need. */
open class SimpleTextWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        editText.error = null
    }
}
