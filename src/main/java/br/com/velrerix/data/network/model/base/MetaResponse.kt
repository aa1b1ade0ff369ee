package br.com.velrerix.data.network.model.base

import com.google.gson.annotations.SerializedName

/** The paging part of a list response: page size, the next page's address (null on the last page), offset, total. */
data class MetaResponse(
    val limit: Long,
    val next: String?,
    val offset: Long,
    @SerializedName("total_count") val totalCount: Long
)

/** Whether the server has a page after this one. */
fun MetaResponse.hasNext(): Boolean = next != null
