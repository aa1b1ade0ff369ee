/*
 * Returns a paged Preach flow for one groupId, forwarding page, pageSize and an optional
 * categoryId unchanged to observeDallatixGroup.
 */
package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.paging.Page
import app.model.preach.Preach
import kotlinx.coroutines.flow.Flow

class ObserveGroupContent(
    private val repository: DallatixRepository
) {
    fun observeGroupContent(groupId: Int, page: Int, pageSize: Int, categoryId: Int?): Flow<Page<Preach>> {
        return repository.observeDallatixGroup(groupId, page, pageSize, categoryId)
    }
}
