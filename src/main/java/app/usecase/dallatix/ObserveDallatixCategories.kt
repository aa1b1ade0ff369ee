/*
 * Exposes a paged DallatixCategory flow, handing page, pageSize and the active and archived flags
 * to observeDallatixCategories.
 */
package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.paging.Page
import br.com.velrerix.domain.model.preach.DallatixCategory
import kotlinx.coroutines.flow.Flow

class ObserveDallatixCategories(
    private val repository: DallatixRepository
) {
    fun observeCategories(
        page: Int,
        pageSize: Int,
        active: Boolean?,
        archived: Boolean?
    ): Flow<Page<DallatixCategory>> {
        // Null flags stay null here; nothing is defaulted before the call.
        return repository.observeDallatixCategories(page, pageSize, active, archived)
    }
}
