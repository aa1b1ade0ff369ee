/*
 * Returns a paged Preach flow by passing page, pageSize and the nullable seriesId, query and
 * forward arguments unchanged to observeDallatixList.
 */
package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.paging.Page
import app.model.preach.Preach
import kotlinx.coroutines.flow.Flow

class ObserveDallatixSermons(
    private val repository: DallatixRepository
) {
    fun observeSermons(
        page: Int,
        pageSize: Int,
        seriesId: Int?,
        query: String?,
        forward: Boolean?
    ): Flow<Page<Preach>> {
        return repository.observeDallatixList(page, pageSize, seriesId, query, forward)
    }
}
