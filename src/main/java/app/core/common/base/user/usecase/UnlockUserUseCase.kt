package app.core.common.base.user.usecase

import app.core.common.base.state.RequestState
import app.profile.usecase.TokenValidationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Unlocks a blocked user with the token the captcha hands back. The server checks the token
 * (TokenValidationUseCase), and [state] follows the request: null before the first call.
 */
class UnlockUserUseCase(
    private val tokenValidation: TokenValidationUseCase,
    private val scope: CoroutineScope
) {
    private val _state = MutableStateFlow<RequestState<Unit>?>(null)
    val state: StateFlow<RequestState<Unit>?> get() = _state

    /** A null token goes to the server as an empty one, which the server refuses. */
    fun execute(token: String?) {
        _state.value = RequestState.Empty()
        scope.launch {
            tokenValidation.validateToken(token.orEmpty())
                .catch { _state.value = RequestState.Error(it.message) }
                .collect { _state.value = RequestState.Success(it) }
        }
    }
}

/** The captcha flow's name for the same unlock. */
typealias UnlockUserRecaptchaUseCase = UnlockUserUseCase
