/*
 * Converts paging metadata from a list response into PagingState, copying limit, next, offset and
 * total count unchanged.
 */
package app.mapper.paged

import app.core.mapper.Mapper
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.data.network.model.base.MetaResponse

class MetaResponseMapper : Mapper<MetaResponse, PagingState> {

    override fun map(input: MetaResponse): PagingState {
        return PagingState(input.limit, input.next, input.offset, input.totalCount)
    }


}
