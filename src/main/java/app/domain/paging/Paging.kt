package app.domain.paging

import app.mobile.client.domain.model.paging.hasNextPage
import br.com.velrerix.domain.model.base.PagingState

/** True when the server gave no next page. */
fun isLastPage(pagingState: PagingState): Boolean = !pagingState.hasNextPage()
