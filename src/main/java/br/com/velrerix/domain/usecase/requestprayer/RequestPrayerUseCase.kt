/*
 * Validates a prayer request and submits it through ReportRepository. Checks run in order
 * (description, request type, then the signed-in user from AppInfo), and the first failure returns
 * a GENERIC Result.Error holding one of the nested Message types. The repository is called only
 * when all three pass.
 */
package br.com.velrerix.domain.usecase.requestprayer

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import app.data.repository.ReportRepository
import app.core.common.infra.util.AppInfo
import app.mobile.core.domain.model.requestprayer.RequestPrayerEntity

class RequestPrayerUseCase(
    requestPrayerRepository: ReportRepository,
) {

    private val repository: ReportRepository = requestPrayerRepository

    class DescriptionNotFound :
        Message(MessageError("Nenhuma descrição fornecida."))

    class RequestTypeNotFound :
        Message(MessageError("Nenhuma categoria de pedido selecionada."))

    class UserNotFound :
        Message(MessageError("Usuário não encontrado."))

    suspend operator fun invoke(description: String, requestType: Int?): Result<Boolean> {
        /**
         * isEmpty rejects only the empty string; a description of spaces passes.
         */
        if (description.isEmpty()) {
            return Result.Error(
                type = Result.Error.Type.GENERIC,
                throwable = DescriptionNotFound()
            )
        }

        if (requestType == null) {
            return Result.Error(
                type = Result.Error.Type.GENERIC,
                throwable = RequestTypeNotFound()
            )
        }

        val user = AppInfo.getInstance().getUser()

        if (user == null) {
            return Result.Error(
                type = Result.Error.Type.GENERIC,
                throwable = UserNotFound()
            )
        }

        /**
         * requestType indexes this array, so its values run from 0 to 7; for example, 3 gives
         * "health".
         */
        val types = arrayOf(
            "spiritual",
            "wedding",
            "family",
            "health",
            "job",
            "finantial",
            "ministry",
            "other"
        )

        /**
         * The request is tied to the user through resourceUri.
         */
        val requestPrayerEntity = RequestPrayerEntity(user.resourceUri, description, types[requestType])

        return repository.submitReport(requestPrayerEntity)
    }

}
