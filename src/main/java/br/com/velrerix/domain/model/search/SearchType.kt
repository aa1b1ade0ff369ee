package br.com.velrerix.domain.model.search

/** Where a search was made; its name is what the search history stores. */
enum class SearchType {
    DOWNLOADS
}
