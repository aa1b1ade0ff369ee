/*
 * Declares one suspend call that saves a PreachShareRequest and answers with one inside a Result.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import app.model.share.PreachShareRequest

interface ProfileRepository {

    suspend fun saveProfile(user2: PreachShareRequest): Result<PreachShareRequest>
}
