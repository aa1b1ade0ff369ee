/*
 * Connects the form model to the user-check use case for a screen. sendAcceptJesus validates
 * through model and stops on failure, leaving field errors in model.errorMessages. Otherwise it
 * sets acceptJesusState to Empty and runs the use case in viewModelScope, replacing the state with
 * Success or Error when it returns. After showing a failure, the screen calls consumeError, which
 * clears the state and posts a ViewState to getAcceptJesusResult.
 */
package br.com.velrerix.presentation.live.detail.acceptjesus

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.common.infra.util.AppInfo
import app.shared.core.domain.model.acceptjesus.UserCheckRequest
import app.user.usecase.ValidateUserUseCase
import app.shared.core.presentation.base.lifecycle.ViewState
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.common.model.Result
import kotlinx.coroutines.launch

class LiveDetailAcceptJesusViewModel(
    private val acceptJesusUseCase: ValidateUserUseCase,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Built with the application context, which the model uses for locale date formatting.
     */
    val model = LiveDetailAcceptJesusModel(application.applicationContext)

    private val acceptJesusResult = MutableLiveData<ViewState<Boolean>>()
    private val acceptJesusState = MutableLiveData<Resource2<Boolean>>()
    private val acceptJesusStateLive: LiveData<Resource2<Boolean>> = acceptJesusState

    fun clearModelErrors() {
        model.clearErrors()
    }

    fun resetModel() {
        model.resetFields()
    }

    /**
     * requireNotNull throws IllegalArgumentException when there is no logged-in user; catching it
     * leaves the form unchanged.
     */
    fun fillFromLoggedUser(context: Context) {
        val basicUser = AppInfo.getInstance().getBasicUserPerson()

        try {
            requireNotNull(basicUser)

            model.fillFromUser(basicUser)
        } catch (exception: IllegalArgumentException) {
        }
    }

    fun getAcceptJesusState(): LiveData<Resource2<Boolean>> {
        return acceptJesusStateLive
    }

    fun getAcceptJesusResult(): LiveData<ViewState<Boolean>> {
        return acceptJesusResult
    }

    /**
     * Returns true only when an Error was pending; nulling the state stops the same error from
     * being handled twice before ViewState(true) is posted.
     */
    fun consumeError(): Boolean {
        if (acceptJesusState.value is Resource2.Error) {
            acceptJesusState.value = null
            acceptJesusResult.value = ViewState(true)
            return true
        }

        return false
    }

    fun sendAcceptJesus(
        cellphone: String,
        selectedCountryCodeWithPlus: String,
        isCellphoneValid: Boolean,
        transmissionResourceUri: String,
        receiveMessages: Boolean
    ) {
        val validationResult = model.validateAcceptJesus(
            cellphone,
            selectedCountryCodeWithPlus,
            isCellphoneValid,
            transmissionResourceUri,
            receiveMessages
        )

        // Validation failures return without touching acceptJesusState.
        if (validationResult.isError()) {
            return
        }

        val acceptJesus = (validationResult as Resource2.Success<UserCheckRequest>).data

        // Empty marks the request as in flight until the coroutine sets Success or Error.
        acceptJesusState.value = Resource2.Empty()

        viewModelScope.launch {
            val result = acceptJesusUseCase.validate(acceptJesus)

            // A result that is neither Success nor Error leaves the state at Empty.
            if (result is Result.Success) {
                acceptJesusState.value = Resource2.Success(true)
            } else if (result is Result.Error) {
                acceptJesusState.value = Resource2.Error("")
            }
        }
    }
}
