/*
 * Shows a phone field made of a country code picker and a number EditText, driven by a
 * PhoneFieldViewModel. setEventTicketInfoFieldModel stores the model and gives it to the binding.
 * It then lets the model bind both widgets, registers the number field with the picker, and
 * finally sets hint and tag.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.databinding.PhoneFieldBinding
import app.event.ticket.model.PhoneFieldViewModel

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldEditTextInternationalPhone constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: PhoneFieldBinding

    var model: PhoneFieldViewModel? = null

    init {
        binding = PhoneFieldBinding.inflate(LayoutInflater.from(context), this, true)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    private fun bindHintAndTag() {
        binding.layout.apply {
            hint = model?.entityName ?: ""
            tag = model?.compositeKey ?: ""
        }
    }

    fun setEventTicketInfoFieldModel(eventTicketInfoFieldModel: PhoneFieldViewModel) {
        this.model = eventTicketInfoFieldModel

        binding.model = eventTicketInfoFieldModel

        // apply runs with the model as receiver, so these calls use the model's own bind methods
        // on the picker and the number field.
        this.model?.apply { bindCountryCodePicker(binding.personalDataCcpPhone) }
        this.model?.apply { bindEditText(binding.eventTicketPurchaseInfoFieldsEditText) }

        binding.personalDataCcpPhone.registerCarrierNumberEditText(binding.eventTicketPurchaseInfoFieldsEditText)

        bindHintAndTag()
    }
}
