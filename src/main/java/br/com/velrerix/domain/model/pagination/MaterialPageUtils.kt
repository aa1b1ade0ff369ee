package br.com.velrerix.domain.model.pagination

import app.mobile.client.domain.model.paging.hasNextPage
import br.com.velrerix.domain.model.base.PagingState

/** Paging helpers for offset-based lists: whether more can be loaded and where the next page starts. */
object MaterialPageUtils {
    fun hasNextPage(pagingState: PagingState): Boolean = pagingState.hasNextPage()

    fun canLoadMore(pagingState: PagingState): Boolean = hasNextPage(pagingState)

    fun nextOffset(pagingState: PagingState): Long = pagingState.offset + pagingState.limit

    fun nextPage(pagingState: PagingState): Long = nextOffset(pagingState)
}
