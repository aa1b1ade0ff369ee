/*
 * Looks up a subgroup by code. getSubgroup calls the service inside networkCall and maps the first
 * element of the body's objects list; every other outcome returns a GENERIC error.
 */
package br.com.velrerix.data.repository

import app.core.mapper.Mapper
import app.model.subgroup.Subgroup
import app.data.repository.SubgroupRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.subgroup.SubgroupResponse
import br.com.velrerix.data.network.service.SubgroupService
import br.com.velrerix.data.network.util.networkCall

class SubgroupRepositoryImpl(
    private val service: SubgroupService,
    private val mapperPagedSubgroup: Mapper<SubgroupResponse, Subgroup>
) : SubgroupRepository {
    override suspend fun getSubgroup(code: String): Result<Subgroup> {
        return networkCall {
            val response = service.getSubgroupByCode(code)
            // This needs both a successful HTTP status and a non-null body, so a 404, or a 200
            // with no body, ends in the final GENERIC error.
            if (response.isSuccessful && response.body() != null) {
                response.body()?.objects?.let {
                    if (it.isNotEmpty()) {
                        // Only the first object is mapped, and any further matches are dropped.
                        Result.Success(mapperPagedSubgroup.map(it.first()))
                    } else {
                        Result.Error(Result.Error.Type.GENERIC)
                    }
                } ?: run {
                    Result.Error(Result.Error.Type.GENERIC)
                }
            } else {
                Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }
}
