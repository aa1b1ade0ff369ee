/*
 * Loads a page of cell member profiles, newest first, and asks only for name, photo, email and
 * phone fields.
 */
package app.cell.usecase

import app.common.core.domain.model.cell.CellMemberProfile
import app.model.paging.Page
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository

class CellMemberProfilesUseCase(private val repository: CellManagementRepository) {
    /**
     * Ordering and field list are fixed here, so callers control only the search text and the two
     * numeric paging values.
     */
    suspend fun getProfiles(
        search: String?,
        id: Long,
        page: Long
    ): Result<Page<CellMemberProfile>> = repository.getCellMemberProfiles(
        orderBy = "-created_at",
        fields = "full_name,photo,email,cellphone",
        search = search,
        limit = id,
        offset = page
    )
}
