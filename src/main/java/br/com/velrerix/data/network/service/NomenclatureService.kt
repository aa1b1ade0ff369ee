/*
 * Fetches the nomenclatures in one request, 100 by default. The result is wrapped in Response, so
 * the caller checks the status itself.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NomenclatureService {
    @GET("api/v1/nomenclature/")
    suspend fun getNomenclatures(@Query("limit") limit: Int = 100): Response<PagedListResponse<NomenclatureResponse>>
}
