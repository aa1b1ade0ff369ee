package br.com.velrerix.presentation.paymentnew.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.card.CreditCardEntity

/**
 * A row of the payment sheet's card list: a saved card (none for the "add card" header), whether it is the one
 * chosen, and what removing or choosing it does.
 */
class CreditCardModel(
    val creditCardEntity: CreditCardEntity?,
    val onRemoveCreditCard: ((Int) -> Unit)? = null,
    val onSelectCreditCard: ((Int) -> Unit)? = null,
    val isMock: Boolean? = null,
) {
    private val selected = MutableLiveData(false)
    val isSelected: LiveData<Boolean> = selected

    fun updateSelection(isSelected: Boolean) {
        selected.value = isSelected
    }

    fun select() {
        creditCardEntity?.id?.let { onSelectCreditCard?.invoke(it) }
    }

    fun remove() {
        creditCardEntity?.id?.let { onRemoveCreditCard?.invoke(it) }
    }
}
