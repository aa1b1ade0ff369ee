/*
 * Shows a free-text field for a TextFieldViewModel. The binding is inflated with the host
 * lifecycle owner, and setEventTicketInfoFieldModel stores the model, hands it to the binding and
 * then applies input type, mask, hint and tag from it.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.databinding.EditTextFieldBinding
import app.client.core.presentation.base.text.MaskTextWatcher
import app.event.ticket.model.TextFieldViewModel

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldEditText constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: EditTextFieldBinding

    var model: TextFieldViewModel? = null

    init {
        binding = EditTextFieldBinding.inflate(LayoutInflater.from(context), this, true)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    private fun bindFieldAttributes() {
        binding.fieldText.apply {
            // Input type and mask are applied only when the model supplies them; otherwise the
            // layout's defaults stay.
            model?.inputType?.let { inputType = it }

            model?.mask?.let { addTextChangedListener(MaskTextWatcher(it, this)) }
        }

        binding.layout.apply {
            // A missing name or key falls back to an empty string, so the layout's tag holds
            // either the composite key or an empty string.
            hint = model?.entityName ?: ""
            tag = model?.compositeKey ?: ""
        }
    }

    fun setEventTicketInfoFieldModel(eventTicketInfoFieldModel: TextFieldViewModel) {
        this.model = eventTicketInfoFieldModel

        binding.model = eventTicketInfoFieldModel
        bindFieldAttributes()
    }
}
