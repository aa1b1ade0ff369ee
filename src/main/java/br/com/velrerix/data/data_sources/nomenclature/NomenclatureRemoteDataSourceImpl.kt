package br.com.velrerix.data.data_sources.nomenclature

import app.network.nomenclature.NomenclatureApi
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import br.com.velrerix.data.network.service.NomenclatureService
import retrofit2.HttpException

/** The nomenclature API over [NomenclatureService]: a failed answer or an empty body is thrown as an HttpException. */
class NomenclatureRemoteDataSourceImpl(private val service: NomenclatureService) : NomenclatureApi {
    override suspend fun getNomenclatures(): PagedListResponse<NomenclatureResponse> {
        val response = service.getNomenclatures()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        return body
    }
}
