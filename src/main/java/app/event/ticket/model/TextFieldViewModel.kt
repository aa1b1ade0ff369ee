/*
 * Validates free-text ticket answers. fieldType picks the check: CPF, NAME and EMAIL go through
 * FieldValidator, each with its own error resource, and every other type is accepted once it is
 * non-blank. A blank entry fails only when the field is required. mask and inputType configure the
 * input view from the same fieldType, so a field's keyboard, formatting and validation stay
 * consistent.
 */
package app.event.ticket.model

import android.text.InputType
import androidx.databinding.ObservableField
import app.event.ticket.EventTicketInfoField
import app.mobile.core.util.validation.FieldValidator
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel

class TextFieldViewModel(entity: EventTicketInfoField) : FieldViewModel(entity) {
    private val documentText = ObservableField<String>("")
    val documentTextField: ObservableField<String> get() = documentText

    override fun getValue(): String? = documentText.get()

    override fun validate(): Boolean {
        val rawText = documentText.get().orEmpty()

        // Blank input is decided before any type check, so an optional CPF left empty passes
        // without calling validateCpf.
        if (rawText.isBlank()) {
            return if (entity.isRequired) {
                mutableErrorMessage.value = R.string.event_ticket_purchase_info_field_item_mandatory_field
                false
            } else {
                mutableErrorMessage.value = null
                true
            }
        }

        // Every branch sets or clears the error, so the message always reflects the latest run.
        val isValid = when (fieldType) {
            EventTicketInfoFieldEnumChoiceModel.CPF -> {
                val cpfValid = FieldValidator.validateCpf(rawText)
                if (cpfValid) {
                    mutableErrorMessage.value = null
                } else {
                    mutableErrorMessage.value = R.string.payment_warn_cpf_invalid
                }
                cpfValid
            }
            EventTicketInfoFieldEnumChoiceModel.NAME -> {
                val nameValid = FieldValidator.validateName(rawText)
                if (nameValid) {
                    mutableErrorMessage.value = null
                } else {
                    mutableErrorMessage.value = R.string.register_warn_name_required
                }
                nameValid
            }
            EventTicketInfoFieldEnumChoiceModel.EMAIL -> {
                val emailValid = FieldValidator.validateEmail(rawText)
                if (emailValid) {
                    mutableErrorMessage.value = null
                } else {
                    mutableErrorMessage.value = R.string.register_warn_email_invalid
                }
                emailValid
            }
            else -> {
                mutableErrorMessage.value = null
                true
            }
        }

        return isValid
    }

    fun copy(): TextFieldViewModel = TextFieldViewModel(entity)

    /**
     * Each # stands for one typed character, so the CPF mask "###.###.###-##" takes eleven digits.
     */
    val mask: String?
        get() = when (fieldType) {
            EventTicketInfoFieldEnumChoiceModel.CPF -> "###.###.###-##"
            EventTicketInfoFieldEnumChoiceModel.DATE -> "##/##/####"
            else -> null
        }

    /**
     * These are raw InputType flags. NAME and EMAIL each combine two flags with a bitwise or.
     */
    val inputType: Int?
        get() = when (fieldType) {
            EventTicketInfoFieldEnumChoiceModel.CPF -> InputType.TYPE_CLASS_NUMBER
            EventTicketInfoFieldEnumChoiceModel.NAME -> InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            EventTicketInfoFieldEnumChoiceModel.EMAIL -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
            EventTicketInfoFieldEnumChoiceModel.RG -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            else -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }

}
