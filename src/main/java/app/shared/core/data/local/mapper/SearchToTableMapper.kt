package app.shared.core.data.local.mapper

import app.core.mapper.Mapper
import app.data.local.model.SearchHistoryItem
import app.model.search.SearchEntity

/** Dates the search now, so the history lists it first. */
class SearchToTableMapper : Mapper<SearchEntity, SearchHistoryItem> {
    override fun map(input: SearchEntity) = SearchHistoryItem(input.query, input.type.name, System.currentTimeMillis())
}
