/*
 * Looks up subgroups by code. The paged answer is wrapped in Response, so the caller reads the
 * status and the body itself.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.subgroup.SubgroupResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SubgroupService {

    @GET("api/v1/subgroup/")
    suspend fun getSubgroupByCode(@Query("code") code: String): Response<PagedListResponse<SubgroupResponse>>
}
