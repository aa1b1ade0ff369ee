package br.com.velrerix.data.data_sources.feeling

import app.network.feeling.FeelingApi
import br.com.velrerix.data.network.model.feeling.FeelingRequest
import br.com.velrerix.data.network.service.FeelingService

/** The feeling check-in on the server: a new feeling is posted, its follow-up changes it. */
class FeelingRemoteDataSourceImpl(private val service: FeelingService) : FeelingApi {

    override suspend fun submitFeeling(request: FeelingRequest) = service.submitFeeling(request.id, request)

    override suspend fun postFeeling(request: FeelingRequest) = service.postFeeling(request)
}
