/*
 * Declares one suspend call that submits a UserCheckRequest and answers with a Boolean Result.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import app.shared.core.domain.model.acceptjesus.UserCheckRequest

interface SubmitRepository {

    suspend fun submit(userCheckRequest: UserCheckRequest): Result<Boolean>
}
