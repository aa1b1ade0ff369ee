/*
 * Fetches home data from GeneralService in a STARTER or PRO variant and maps a successful body
 * into a Home. Both public methods route through requestHome inside safeApiCall. requestHome
 * returns Result.Error with GENERIC when the response is unsuccessful or has no body.
 */
package br.com.velrerix.data.repository

import app.main.core.domain.model.home.Home
import app.core.base.domain.repository.HomeRepository
import app.core.mapper.Mapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.model.home.HomeType
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall

class HomeRepositoryImpl(
    private val generalService: GeneralService,
    private val homeMapper: Mapper<HomeResponse, Home>
) : HomeRepository {
    override suspend fun retrieveHomeStarter(): Result<Home> {
        return safeApiCall {
            requestHome(HomeType.STARTER)
        }
    }

    override suspend fun retrieveHomePro(totalLatestPreaches: Int): Result<Home> {
        return safeApiCall {
            requestHome(HomeType.PRO, totalLatestPreaches)
        }
    }

    /**
     * STARTER passes no dallatix total, so null goes to getHome.
     */
    private suspend fun requestHome(type: HomeType, totalLatestPreaches: Int? = null): Result<Home> {
        // The enum name is lowercased for the request, so PRO is sent as "pro".
        val response = generalService.getHome(type.name.lowercase(), totalLatestPreaches)
        // Both a success status and a non-null body are required, which is what lets the !! below
        // hold.
        return if (response.isSuccessful && response.body() != null) {
            Result.Success(homeMapper.map(response.body()!!))
        } else {
            Result.Error(Result.Error.Type.GENERIC)
        }
    }
}
