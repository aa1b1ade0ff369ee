/*
 * Passes the page number, page size and optional content filter straight to the repository and
 * returns its flow of SmallGroup pages. A null contentOf is forwarded as null.
 */
package app.smallgroup.usecase

import app.data.repository.SmallGroupRepository
import app.model.paging.Page
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow

class SmallGroupListUseCase(private val repository: SmallGroupRepository) {
    fun getSmallGroups(
        page: Int,
        pageSize: Int,
        contentOf: SmallGroupContentOf?
    ): Flow<Page<SmallGroup>> {
        return repository.observeSmallGroups(page, pageSize, contentOf)
    }
}
