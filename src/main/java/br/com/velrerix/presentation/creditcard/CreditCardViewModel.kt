/*
 * Keeps the credit cards shown to the user in a LiveData and refreshes them from a repository.
 * Each operation launches a coroutine in viewModelScope and calls the repository with the current
 * profile's id. It then maps the returned entities to UI models and replaces the list. The profile
 * is loaded once into user, and each method that reads user!!.id relies on that load having
 * finished.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.shared.core.common.mapper.CollectionMapper
import app.core.mapper.Mapper
import app.common.core.domain.facade.CreditCardRepository
import app.model.card.CreditCardEntity
import app.model.user.User2
import app.profile.usecase.CurrentProfileUseCase
import app.shared.core.presentation.base.lifecycle.ViewState
import app.mobile.core.presentation.card.CreditCardUI
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.models.CreditCard
import kotlinx.coroutines.launch

class CreditCardViewModel(
    private val creditCardFacade: CreditCardRepository,
    private val userUseCase: CurrentProfileUseCase,
    private val creditCardsUIMapper: CollectionMapper<CreditCardEntity, CreditCardUI>,
    private val creditCardMapper: Mapper<CreditCardUI, CreditCardEntity>,
    private val creditCardDBToCreditCardMapper: CollectionMapper<CreditCard, CreditCardEntity>,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Set only by loadUser's coroutine, and null until that coroutine completes.
     */
    private var user: User2? = null

    private val creditCardOperationResult = MutableLiveData<ViewState<Resource2<Boolean>>>()

    private val mutableCreditCards = MutableLiveData<List<CreditCardUI>>()
    /**
     * Gives callers a read-only view of mutableCreditCards, and each update replaces the whole
     * list.
     */
    val creditCards: LiveData<List<CreditCardUI>>
        get() = mutableCreditCards

    init {
        loadUser()
        loadCreditCards()
    }

    fun reloadCreditCards() = loadCreditCards()

    fun removeCreditCard(cardId: Int) {
        // The id is read before launching, so a missing profile fails in the caller rather than
        // inside the coroutine.
        val userId = user!!.id
        viewModelScope.launch {
            // The list the repository returns after removal becomes the new displayed list.
            creditCardFacade.removeCreditCard(userId, cardId).let {
                mutableCreditCards.value = creditCardsUIMapper.map(it)
            }
        }
    }

    fun addCreditCard(
        userId: Long,
        creditCardUI: CreditCardUI
    ) {
        viewModelScope.launch {
            // The UI model is converted to an entity before saving, and the list returned after
            // the add replaces the shown one.
            creditCardFacade.addCreditCard(userId, creditCardMapper.map(creditCardUI)).let {
                mutableCreditCards.value = creditCardsUIMapper.map(it)
                creditCardOperationResult.value = ViewState(Resource2.Success(true))
            }
        }
    }

    // The single-use card is listed ahead of the user's saved cards.
    fun addCreditCardForSingleUse(creditCard: CreditCard) {
        viewModelScope.launch {
            // The card goes from model to entity to UI model, so it has the same shape as the
            // saved cards. With two saved cards the list becomes the single-use card followed by
            // both saved cards. The single-use card is not sent to the repository.
            val creditCardsToDisplay =
                creditCardsUIMapper.map(creditCardDBToCreditCardMapper.map(listOf(creditCard)))
            mutableCreditCards.value = creditCardsToDisplay.plus(
                creditCardsUIMapper.map(
                    creditCardFacade.getCreditCards(
                        user!!.id
                    )
                )
            )
        }
    }

    fun loadCreditCards() {
        viewModelScope.launch {
            creditCardFacade.getCreditCards(user!!.id).let {
                mutableCreditCards.value = creditCardsUIMapper.map(it)
            }
        }
    }

    fun loadUser() {
        viewModelScope.launch {
            user = userUseCase.getCurrentProfile()
        }
    }
}
