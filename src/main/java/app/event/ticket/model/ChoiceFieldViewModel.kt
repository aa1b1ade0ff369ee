/*
 * Backs a multiple-choice ticket question. The UI sets a selected index, which is stored in
 * selectedChoice and published through selectedChoiceInterface, and isOtherSelected is derived
 * from it. getValue turns the index into the option id plus the other text. validate checks the
 * other text when the other option is picked, and otherwise checks for a selection on required
 * fields.
 */
package app.event.ticket.model

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.event.ticket.EventTicketInfoField
import br.com.velrerix.jesuscopy.R

class ChoiceFieldViewModel(entity: EventTicketInfoField) : FieldViewModel(entity) {
    /**
     * -1 means nothing is picked, and hasSelectedChoice treats any negative index the same way.
     */
    var selectedChoice: Int = -1
    val selectedChoiceInterface = MutableLiveData<Int>()
    /**
     * The mapping reads the stored selectedChoice rather than the emitted index, so the index must
     * be stored before it is published, as selectChoice and updateChoice do.
     */
    val isOtherSelected: LiveData<Boolean> = selectedChoiceInterface.map { isOtherChoice(entity, this, it) }
    val otherText: ObservableField<String> = ObservableField("")

    private val choiceErrorMessage = MutableLiveData<Int?>()
    val choiceErrorMessages: LiveData<Int?> = choiceErrorMessage

    override fun getValue(): Any? {
        val choices = entity.question?.multipleChoices
        val selectedIndex = selectedChoice
        // An index outside the options, such as -1, or 5 with three options, yields a null
        // choiceValue instead of an exception.
        val choiceValue = if (selectedIndex >= 0 && selectedIndex < (choices?.size ?: 0)) {
            choices?.get(selectedIndex)?.id
        } else {
            null
        }
        return ChoiceSelection(choiceValue = choiceValue, otherText = otherText.get())
    }

    override fun validate(): Boolean {
        // Both error channels are cleared first so that an earlier message does not stay once the
        // input is fixed.
        clearErrors()

        if (isOtherChosen()) {
            if (!hasOtherText()) {
                choiceErrorMessage.value = R.string.event_ticket_purchase_info_field_item_mandatory_field
                return false
            }
            return true
        }

        if (!entity.isRequired) return true

        if (!hasSelectedChoice()) {
            mutableErrorMessage.value = R.string.event_ticket_purchase_info_field_item_mandatory_field
            return false
        }
        return true
    }

    fun clearErrors() {
        choiceErrorMessage.value = null
        mutableErrorMessage.value = null
    }

    fun selectChoice(index: Int) {
        selectedChoice = index
        selectedChoiceInterface.value = index
    }

    fun updateChoice(index: Int) {
        selectedChoice = index
        selectedChoiceInterface.value = index
    }

    fun copy(): ChoiceFieldViewModel = ChoiceFieldViewModel(entity)

    fun getChoiceLabels(): List<String?>? = entity.question?.multipleChoices?.map { it.name }

    fun hasSelectedChoice(): Boolean = selectedChoice >= 0

    fun hasOtherText(): Boolean = !otherText.get().isNullOrEmpty()

    fun isOtherChosen(): Boolean = isOtherSelected.value == true

    fun getColumnCount(): Int {
        val choices = entity.question?.multipleChoices
        if (choices.isNullOrEmpty()) return 1
        val longest = choices.maxByOrNull { it.name?.length ?: 0 }
        val maxLength = longest?.name?.length ?: 0
        // The longest option name sets the grid: names of up to 3 characters give 3 columns, 4 or
        // 5 give 2, and longer ones give 1, so "Sim" and "Não" give 3.
        return when {
            maxLength <= 3 -> 3
            maxLength <= 5 -> 2
            else -> 1
        }
    }

    companion object {
        private fun isOtherChoice(entity: EventTicketInfoField, viewModel: ChoiceFieldViewModel, selectedIndex: Int?): Boolean {
            val choices = entity.question?.multipleChoices
            val selectedChoice = choices?.get(viewModel.selectedChoice)
            return selectedChoice?.isOther == true
        }
    }
}
