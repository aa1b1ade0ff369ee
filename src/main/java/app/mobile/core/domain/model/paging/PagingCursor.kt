package app.mobile.core.domain.model.paging

import app.mobile.client.domain.model.paging.hasNextPage
import br.com.velrerix.domain.model.base.PagingState

/** The offset of the page after this one. */
fun PagingState.cursor(): Long = offset + limit

/** True while the server reports a page after this one. */
fun PagingState.hasMore(): Boolean = hasNextPage()
