package br.com.velrerix.domain.model.base

/** Where a paged list stands: page size, the next page's address (null on the last page), offset and total. */
data class PagingState(
    val limit: Long,
    val nextPageUrl: String?,
    val offset: Long,
    val total: Long
) {
    val next: String? get() = nextPageUrl
    val totalCount: Long get() = total
}
