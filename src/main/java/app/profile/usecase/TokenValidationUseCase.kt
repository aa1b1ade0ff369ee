/*
 * Token check that returns the repository's user lookup flow for that token, emitting Unit.
 */
package app.profile.usecase

import app.data.repository.UserRepository
import kotlinx.coroutines.flow.Flow

class TokenValidationUseCase(private val repository: UserRepository) {
    fun validateToken(token: String): Flow<Unit> = repository.getUser(token)
}
