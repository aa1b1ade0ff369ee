package app.model.search

import br.com.velrerix.domain.model.search.SearchType

/** A search a person made, and where in the app. */
data class SearchEntity(val query: String, val type: SearchType)
