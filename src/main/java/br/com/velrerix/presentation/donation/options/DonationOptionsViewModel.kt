/*
 * Loads donation types and shares one of them, publishing the results through LiveData for the
 * screen. retrieveDonationTypes sets screenState to LOADING. On success it splits the types into
 * highlighted bank accounts and regular donations inside a DonationTypesState; on failure it maps
 * the error to an HTTP or network error state. share sends a request built from a DonationType and
 * reports loading, success or error through shareResult. Both launch on viewModelScope with the
 * Main dispatcher, so their LiveData values are set directly.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import app.shared.core.domain.model.share.DallatixShareRequest
import donation.GetDonationTypes
import app.share.usecase.ShareUseCase
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.ui.donation.options.DonationTypesState
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DonationOptionsViewModel(
    val donationOptionsUseCase: GetDonationTypes,
    private val shareUseCase: ShareUseCase,
    val accountCount: Int,
    application: Application,
) : AndroidViewModel(application) {
    companion object {
        private const val BANK_ACCOUNT_PREFIX = "bank_account_"
    }

    /**
     * One key per configured account, numbered from 1: an accountCount of 3 gives bank_account_1
     * to bank_account_3, while 0 or less gives an empty list.
     */
    val accountKeys: List<String>
        get() = (1..accountCount).map { "${BANK_ACCOUNT_PREFIX}$it" }

    private val _donationTypes = MutableLiveData<DonationTypesState>()
    val donationTypes: LiveData<DonationTypesState> get() = _donationTypes

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> get() = _screenState

    private val _shareResult = MutableLiveData<Resource<Any>>()
    val shareResult: LiveData<Resource<Any>> = _shareResult

    private val shareSection = ShareSection.DONATION

    fun retrieveDonationTypes() {
        _screenState.value = ScreenState.LOADING

        viewModelScope.launch(Dispatchers.Main) {
            when (val result = donationOptionsUseCase.getDonationTypes()) {
                is Result.Success -> {
                    // EMPTY needs both no donation types and no accounts. With accountCount 1 and
                    // no types, a state with empty lists and hasBanking true is shown instead.
                    if (result.data.isEmpty() && accountCount < 1) {
                        _screenState.value = ScreenState.EMPTY
                        return@launch
                    }

                    val accountTypes = mutableListOf<DonationType>()
                    val donationTypes = mutableListOf<DonationType>()

                    // Highlighted types go to bankingAccounts and the rest go to donationTypes,
                    // keeping their order: [A highlighted, B] gives bankingAccounts [A] and
                    // donationTypes [B].
                    result.data.forEach {
                        if (it.highlighted) {
                            accountTypes.add(it)
                        } else {
                            donationTypes.add(it)
                        }
                    }

                    _donationTypes.value = (DonationTypesState(
                        donationTypes = donationTypes,
                        bankingAccounts = accountTypes,
                        hasBanking = accountCount > 0
                    ))
                    _screenState.value = ScreenState.LOADED
                }
                is Result.Error -> {
                    // Only the HTTP error type maps to HTTP_ERROR; every other error type is
                    // reported as NETWORK_ERROR.
                    if (result.type == Result.Error.Type.HTTP) _screenState.value = ScreenState.HTTP_ERROR
                    else _screenState.value = ScreenState.NETWORK_ERROR
                }
            }
        }
    }

    fun share(donationType: DonationType) {
        _shareResult.value = Resource.loading()

        viewModelScope.launch(Dispatchers.Main) {
            // The request carries the type's id as an Int, the DONATION section value and the
            // type's name, with two null fields.
            val shareParams = DallatixShareRequest(
                donationType.id.toInt(),
                null,
                shareSection.value,
                null,
                donationType.name
            )

            // Success passes the returned data through, while any error becomes an error Resource
            // whose Throwable has an empty message.
            when (val result = shareUseCase.share(shareParams)) {
                is Result.Success -> _shareResult.value = Resource.success(result.data)
                is Result.Error -> _shareResult.value = Resource.error(Throwable(""))
            }
        }
    }

}
