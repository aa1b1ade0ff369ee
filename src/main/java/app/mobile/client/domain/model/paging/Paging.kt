package app.mobile.client.domain.model.paging

import br.com.velrerix.domain.model.base.PagingState

/** True while the server reports a page after this one. */
fun PagingState.hasNextPage(): Boolean = !next.isNullOrEmpty()
