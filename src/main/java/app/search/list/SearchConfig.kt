/*
 * Pairs a search type with the listener for chosen results.
 */
package app.search.list

import br.com.velrerix.domain.model.search.SearchType

class SearchConfig(
    val searchType: SearchType,
    val searchItemListener: SearchItemListener
)
