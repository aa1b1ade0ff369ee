/*
 * Declares user operations as flows: updating a user by numeric id yields the updated person in a
 * Result.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    fun updateUser(id: Long, userPersonModel: UpdateBasicUserPersonRequest): Flow<Result<BasicUserPerson>>
    fun getUser(id: String): Flow<Unit>
}
