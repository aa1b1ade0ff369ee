package br.com.velrerix.data.network.model.base

/** A page of a list as the server sends it: its paging data and its objects. */
data class PagedListResponse<T>(val meta: MetaResponse, val objects: List<T>?)
