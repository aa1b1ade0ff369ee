/*
 * Validates a user check request by submitting it to the repository and returning its Boolean
 * Result.
 */
package app.user.usecase

import app.data.repository.SubmitRepository
import app.shared.core.domain.model.acceptjesus.UserCheckRequest
import br.com.velrerix.common.model.Result

class ValidateUserUseCase(private val repository: SubmitRepository){
    suspend fun validate(userCheckRequest: UserCheckRequest): Result<Boolean> = repository.submit(userCheckRequest)
}
