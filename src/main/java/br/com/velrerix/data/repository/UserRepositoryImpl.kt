/*
 * Wraps the remote user service in cold flows: each collection of a returned flow makes one remote
 * call inside safeCall and emits after that call returns.
 */
package br.com.velrerix.data.repository

import app.session.UserService2 as UserService
import app.data.repository.UserRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserRepositoryImpl(private val userRemoteDataSource: UserService) : UserRepository {
    override fun getUser(token: String): Flow<Unit> = flow {
        safeCall {
            // Sends the token through uploadPhoto; the flow carries no data, so Unit only marks
            // completion.
            userRemoteDataSource.uploadPhoto(token)
            emit(Unit)
        }
    }

    override fun updateUser(
        id: Long,
        request: UpdateBasicUserPersonRequest
    ): Flow<Result<BasicUserPerson>> = flow {
        safeCall {
            val result = userRemoteDataSource.patchUser(id, request)
            emit(Result.Success(result))
        }
    }
}
