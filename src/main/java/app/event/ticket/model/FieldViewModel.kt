/*
 * Holds the state that every ticket-info field view model shares: the resolved field type, an
 * error resource id for the UI, and display labels. Subclasses supply getValue and validate.
 */
package app.event.ticket.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.ticket.EventTicketInfoField
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel

abstract class FieldViewModel(
    val entity: EventTicketInfoField
) {
    /**
     * The last enum entry whose title equals entity.choice wins, and an unmatched choice falls
     * back to OTHER.
     */
    val fieldType: EventTicketInfoFieldEnumChoiceModel =
        (EventTicketInfoFieldEnumChoiceModel.entries.findLast { it.title == entity.choice }
            ?: EventTicketInfoFieldEnumChoiceModel.OTHER)

    val mutableErrorMessage = MutableLiveData<Int?>(null)
    val errorMessageLiveData: LiveData<Int?> = mutableErrorMessage
    val title: String get() = (entity.question?.title ?: entity.name) + if (entity.isRequired) " *" else ""
    val entityName: String get() = entity.name
    /**
     * The key joins the choice and the fieldId with two underscores, so "CPF" and 7 give "CPF__7".
     */
    val compositeKey: String get() = "${entity.choice}__${entity.fieldId}"

    abstract fun getValue(): Any?
    abstract fun validate(): Boolean
}
