/*
 * Fetches all nomenclatures in one paged response, and the call takes no paging or filter
 * arguments.
 */
package app.network.nomenclature

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse

interface NomenclatureApi {
    suspend fun getNomenclatures(): PagedListResponse<NomenclatureResponse>
}
