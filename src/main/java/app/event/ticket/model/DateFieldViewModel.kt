/*
 * Validates a date answer typed as text into dateText, which the UI binds through dateTextField. A
 * blank entry fails only when the field is required. A filled entry is checked by FieldValidator
 * only when fieldType is DATE, and any other type is accepted as typed. Each outcome also sets or
 * clears the shared error message.
 */
package app.event.ticket.model

import androidx.databinding.ObservableField
import app.event.ticket.EventTicketInfoField
import app.mobile.core.util.validation.FieldValidator
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel

class DateFieldViewModel(entity: EventTicketInfoField) : FieldViewModel(entity) {
    private val dateText = ObservableField<String>("")
    val dateTextField: ObservableField<String> get() = dateText

    override fun getValue(): String? = dateText.get()

    override fun validate(): Boolean {
        val rawText = dateText.get().orEmpty()

        // Blank includes whitespace only, so "  " counts as missing, not as an invalid date.
        if (rawText.isBlank()) {
            return if (entity.isRequired) {
                mutableErrorMessage.value = R.string.event_ticket_purchase_info_field_item_mandatory_field
                false
            } else {
                mutableErrorMessage.value = null
                true
            }
        }

        val isValid = when (fieldType) {
            EventTicketInfoFieldEnumChoiceModel.DATE -> {
                val dateValid = FieldValidator.validateDate(rawText)
                if (dateValid) {
                    mutableErrorMessage.value = null
                } else {
                    mutableErrorMessage.value = R.string.register_warn_date_invalid
                }
                dateValid
            }
            else -> {
                mutableErrorMessage.value = null
                true
            }
        }

        return isValid
    }

    /**
     * The copy is built from the same entity, so it starts with empty text and no error.
     */
    fun copy(): DateFieldViewModel = DateFieldViewModel(entity)

    /**
     * This mask is non-null only for DATE fields, which matches the only type that validate
     * checks.
     */
    val dateMask: String?
        get() = when (fieldType) {
            EventTicketInfoFieldEnumChoiceModel.DATE -> "##/##/####"
            else -> null
        }
}
