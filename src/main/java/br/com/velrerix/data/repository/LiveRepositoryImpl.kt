/*
 * Loads paged live transmissions and the live home screen from GeneralService. Both methods follow
 * one order inside safeCall: request, throw HttpException when the status failed or the body is
 * null, then map the body and wrap it in Result.Success. The list goes through a PagedListMapper
 * and the home through a plain Mapper.
 */
package br.com.velrerix.data.repository

import app.core.mapper.Mapper
import app.mapper.paged.PagedListMapper
import app.shared.core.domain.model.live.LiveHome
import app.domain.model.live.LiveTransmission
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.shared.core.domain.model.paging.PagingUtils
import app.data.repository.LiveRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.live.LiveHomeResponse
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeCall
import retrofit2.HttpException

class LiveRepositoryImpl(
    private val generalService: GeneralService,
    private val mapperLiveHome: Mapper<LiveHomeResponse, LiveHome>,
    private val mapperPagedTransmissions: PagedListMapper<LiveTransmissionResponse, LiveTransmission>
) : LiveRepository {
    override suspend fun getLiveList(pageState: PagingState?): Result<Page<LiveTransmission>> {
        // Without a paging state the first page is requested
        val offset = pageState?.let { PagingUtils.offsetOf(pageState) } ?: 0L

        return safeCall<Result<Page<LiveTransmission>>> {
            val response = generalService.getTransmissions(offset)
            // A failure becomes an HttpException that carries the response rather than a
            // Result.Error, leaving the conversion to safeCall.
            if (!response.isSuccessful || response.body() == null) {
                throw HttpException(response)
            }
            Result.Success(mapperPagedTransmissions.map(response.body()!!))
        }
    }

    override suspend fun getLiveHome(): Result<LiveHome> {
        return safeCall<Result<LiveHome>> {
            val response = generalService.getLiveHome()
            // This is the same guard as in the list call, so a successful status with an empty
            // body also counts as a failure and the !! below cannot throw.
            if (!response.isSuccessful || response.body() == null) {
                throw HttpException(response)
            }
            Result.Success(mapperLiveHome.map(response.body()!!))
        }
    }
}
