/*
 * Handles a phone answer. The typed text lives in phoneText, while the number and its validity
 * come from a CountryCodePicker that the view must bind first. Without a bound picker, getValue
 * returns null and a filled field fails validation. setPhone routes numbers that carry a "+" to
 * the picker and all others to the bound EditText.
 */
package app.event.ticket.model

import android.widget.EditText
import androidx.databinding.ObservableField
import app.event.ticket.EventTicketInfoField
import br.com.velrerix.jesuscopy.R
import com.hbb20.CountryCodePicker

class PhoneFieldViewModel(entity: EventTicketInfoField) : FieldViewModel(entity) {
    private val phoneText = ObservableField<String>("")
    val phoneTextField: ObservableField<String> get() = phoneText

    private var countryCodePicker: CountryCodePicker? = null

    private var phoneEditText: EditText? = null

    override fun getValue(): String? {
        // The value comes from the picker, not from phoneText; an empty phone is no answer.
        return countryCodePicker?.fullNumberWithPlus?.takeIf { !phoneText.get().isNullOrBlank() }
    }

    override fun validate(): Boolean {
        val rawText = phoneText.get().orEmpty()

        if (rawText.isBlank()) {
            if (entity.isRequired) {
                mutableErrorMessage.value = R.string.event_ticket_purchase_info_field_item_mandatory_field
                return false
            } else {
                mutableErrorMessage.value = null
                return true
            }
        }

        // With no picker bound, a non-blank entry counts as invalid.
        val isValid = countryCodePicker?.isValidFullNumber ?: false
        if (isValid) {
            mutableErrorMessage.value = null
        }
        return isValid
    }

    fun bindCountryCodePicker(cpp: CountryCodePicker) {
        countryCodePicker = cpp
    }

    fun bindEditText(editText: EditText) {
        phoneEditText = editText
    }

    fun setPhone(phone: String) {
        // A "+" marks a number that includes its country code, so the picker can parse it. Other
        // numbers go to the EditText unchanged.
        if (phone.contains("+")){
            countryCodePicker?.fullNumber = phone
        }else {
            phoneEditText?.setText(phone)
        }
    }
}
