/*
 * Turns a saved search-history row back into a search.
 */
package app.shared.core.data.local.mapper

import app.core.mapper.Mapper
import app.data.local.model.SearchHistoryItem
import app.model.search.SearchEntity
import br.com.velrerix.domain.model.search.SearchType

class SearchTableToEntityMapper : Mapper<SearchHistoryItem, SearchEntity> {
    /**
     * valueOf throws IllegalArgumentException when the stored type name matches no SearchType
     * constant.
     */
    override fun map(input: SearchHistoryItem) = SearchEntity(input.query, SearchType.valueOf(input.searchType))
}
