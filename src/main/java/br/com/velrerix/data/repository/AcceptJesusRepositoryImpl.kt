/*
 * Builds the request body from the domain form, with the birth date turned to text by
 * toFormattedString. It posts the body and reports success as Result.Success(true).
 */
package br.com.velrerix.data.repository

import app.data.repository.SubmitRepository
import app.shared.core.domain.model.acceptjesus.UserCheckRequest
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.acceptjesus.UserCheckBody
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeCall
import retrofit2.HttpException

/** Sends the accept-Jesus form of a live transmission; a refused or failed send comes back as Result.Error. */
class AcceptJesusRepositoryImpl(private val generalService: GeneralService) : SubmitRepository {

    /**
     * Typing safeCall as Result<Boolean> makes failures come back as Result.Error instead of being
     * rethrown; cancellation still propagates.
     */
    override suspend fun submit(userCheckRequest: UserCheckRequest): Result<Boolean> = safeCall<Result<Boolean>> {
        val body = with(userCheckRequest) {
            UserCheckBody(name, birthDate.toFormattedString(), cellphone, email, transmissionResourceUri, receiveMessages)
        }
        val response = generalService.postUserCheck(body)
        // postUserCheck returns a Response instead of throwing, so a non-2xx status is turned into
        // an HttpException here. safeCall then maps it to an HTTP Result.Error that holds the
        // status code and the server's error message.
        if (!response.isSuccessful) throw HttpException(response)
        Result.Success(true)
    }
}
