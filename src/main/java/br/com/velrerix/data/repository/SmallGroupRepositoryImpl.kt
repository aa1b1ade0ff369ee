package br.com.velrerix.data.repository

import app.mapper.paged.PagedListResponseMapper
import app.smallgroup.SmallGroupService2 as SmallGroupRemoteDataSource
import app.model.paging.Page
import app.data.repository.SmallGroupRepository
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.data.network.util.networkFlowCall
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SmallGroupRepositoryImpl(
    private val smallGroupRemoteDataSource: SmallGroupRemoteDataSource,
    private val smallGroupResponseToEntityPagedListMapper: PagedListResponseMapper<SmallGroupResponse, SmallGroup>,
    private val dispatcher: CoroutineDispatcher
) : SmallGroupRepository {
    /**
     * Get a flow of [Page] of groups.
     *
     * @param limit number of results to retrieve.
     * @param offset initial offset to retrieve.
     * @param hasContentOf filter by group which has similarities in the content.
     *
     * @return a [Flow] of [Page] of [SmallGroup].
     */
    override fun observeSmallGroups(
        limit: Int,
        offset: Int,
        hasContentOf: SmallGroupContentOf?
    ): Flow<Page<SmallGroup>> = flow {
        // flowOn moves the work upstream of it, including this remote call and the mapping, onto
        // the injected dispatcher instead of the collector's context.
        networkFlowCall {
            // Only the title of hasContentOf is sent; when it is null, null is passed as the
            // filter.
            val smallGroupPagedList = smallGroupRemoteDataSource.getSmallGroups(offset, limit, hasContentOf?.title)
            emit(smallGroupResponseToEntityPagedListMapper.map(smallGroupPagedList))
        }
    }.flowOn(dispatcher)
}
