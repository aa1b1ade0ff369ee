/*
 * Sends the device's current push-notification id to the backend for the logged-in user, but only
 * when the stored profile holds a different id. updateUser reads the cached user and the saved
 * "ONE_SIGNAL_USER_ID" string from AppInfo. It then either returns a one-item flow carrying a
 * GENERIC Result.Error or returns the repository's flow for the update request. The missing-login,
 * null nested user and unchanged-id errors all use the GENERIC type and differ only in message
 * text, so callers must read the message to tell them apart.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import br.com.velrerix.models.RegisterBasicUser
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import app.core.common.infra.util.AppInfo
import app.data.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateUserUseCase(private val userRepository: UserRepository) {

    suspend fun updateUser(): Flow<Result<BasicUserPerson>> {
        val appInfo = AppInfo.getInstance()

        val loggedInUser = appInfo.getBasicUserPerson()
        val currentOneSignalUserId = appInfo.getString("ONE_SIGNAL_USER_ID")

        // A blank saved id is handled like a missing login, so an empty or whitespace id is never
        // sent.
        if (loggedInUser == null || currentOneSignalUserId.isNullOrBlank()) {
            return flow {
                emit(
                    Result.Error(
                        Result.Error.Type.GENERIC,
                        message = Message(MessageError("User not logged in"))
                    )
                )
            }
        } else {
            // A request is built only when the ids differ. Equal ids produce the "User already up
            // to date" error rather than a repository call.
            return if (loggedInUser.oneSignalId != currentOneSignalUserId) {
                val user = loggedInUser.user

                if (user == null) {
                    flow {
                        emit(
                            Result.Error(
                                Result.Error.Type.GENERIC,
                                message = Message(MessageError("null basicUser.user"))
                            )
                        )
                    }
                } else {
                    // The request pairs the new id with the nested user's id and names and the
                    // stored userType. The outer record's id is converted with toLong for the
                    // first argument.
                    userRepository.updateUser(
                        loggedInUser.id.toLong(),
                        UpdateBasicUserPersonRequest(
                            currentOneSignalUserId,
                            RegisterBasicUser(
                                user.id,
                                firstName = user.firstName,
                                lastName = user.lastName
                            ),
                            loggedInUser.userType
                        )
                    )
                }
            } else {
                flow {
                    emit(
                        Result.Error(
                            Result.Error.Type.GENERIC,
                            message = Message(MessageError("User already up to date"))
                        )
                    )
                }
            }
        }
    }
}
