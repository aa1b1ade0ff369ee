/*
 * Names the mapper type that turns a paged list response into a Page.
 */
package app.mapper.paged

import app.core.mapper.Mapper
import app.model.paging.Page
import br.com.velrerix.data.network.model.base.PagedListResponse

interface PagedListMapper<I, O> : Mapper<PagedListResponse<I>, Page<O>>
