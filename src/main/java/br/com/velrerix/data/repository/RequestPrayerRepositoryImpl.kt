/*
 * Sends a prayer request by mapping the RequestPrayerEntity to the network model and posting it
 * through GeneralService. The caller learns only whether the answer reported success.
 */
package br.com.velrerix.data.repository

import app.core.mapper.Mapper
import app.mobile.core.domain.model.requestprayer.RequestPrayerEntity
import app.data.repository.ReportRepository as RequestPrayerRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.requestprayer.RequestBrideTor
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.networkCall

class RequestPrayerRepositoryImpl(service: GeneralService,
                                  requestPrayerMapper: Mapper<RequestPrayerEntity, RequestBrideTor>) :
    RequestPrayerRepository {
    private val service = service
    private val requestPrayerMapper = requestPrayerMapper

    override suspend fun submitReport(requestPrayer: RequestPrayerEntity): Result<Boolean> {
        return networkCall { postRequestPrayer(requestPrayer) }
    }

    /**
     * The answer body is never read. Any answer that is not successful becomes a GENERIC error,
     * and a success is always reported as true.
     */
    private suspend fun postRequestPrayer(requestPrayer: RequestPrayerEntity): Result<Boolean> {
        val apiAnswer = service.sendRequestPrayer(requestPrayerMapper.map(requestPrayer))
        return if (apiAnswer.isSuccessful) {
            Result.Success(true)
        } else {
            Result.Error(Result.Error.Type.GENERIC)
        }
    }
}
