/*
 * Turns a paged list response into a Page. The two injected mappers convert its metadata to
 * PagingState and its objects to output items, and the results are kept together in one Page.
 */
package app.mapper.paged

import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.data.network.model.base.PagedListResponse

class PagedListResponseMapper<I, O>(private val metaMapper: Mapper<MetaResponse, PagingState>,
                                    private val listMapper: ListMapper<I, O>) : PagedListMapper<I, O> {

    override fun map(input: PagedListResponse<I>): Page<O> {
        val meta = metaMapper.map(input.meta)
        val objects = listMapper.map(input.objects)

        return Page(meta, objects)
    }


}
