/*
 * Forwards small-group searches to SmallGroupService and returns its result as it is.
 */
package br.com.velrerix.data.data_sources.smallgroup

import app.smallgroup.SmallGroupService2
import br.com.velrerix.data.network.service.SmallGroupService

/** The small-group data source over the small-group service. */
class SmallGroupRemoteDataSourceImpl(private val service: SmallGroupService) : SmallGroupService2 {
    /**
     * Offset comes first and limit second; search may be null.
     */
    override suspend fun getSmallGroups(offset: Int, limit: Int, search: String?) = service.getSmallGroups(offset, limit, search)
}
