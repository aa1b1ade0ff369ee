package app.model.paging

import br.com.velrerix.domain.model.base.PagingState

/** One page of a paged list: its items and the paging state they came with. */
class Page<out T>(val meta: PagingState, val items: List<T>) {
    val value: List<T> get() = items
    val pagingState: PagingState get() = meta
    val pagination: PagingState get() = meta
    val paging: PagingState get() = meta
    val nextState: PagingState get() = meta
}
