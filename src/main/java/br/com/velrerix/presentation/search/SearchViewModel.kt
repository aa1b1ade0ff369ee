/*
 * Exposes the search results LiveData for the configured search type, and clears the search
 * history.
 */
package br.com.velrerix.presentation.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.search.SearchEntity
import app.search.list.SearchConfig
import app.search.usecase.SearchHistoryClearer
import app.search.usecase.SearchResultsUseCase
import kotlinx.coroutines.launch

/** The search history of the configured search type, and clearing it. */
class SearchViewModel(
    val config: SearchConfig,
    searchResultsUseCase: SearchResultsUseCase,
    private val searchHistoryClearer: SearchHistoryClearer
) : ViewModel() {
    /**
     * Asked for once, at construction, using config.searchType.
     */
    val results: LiveData<List<SearchEntity>> = searchResultsUseCase.getSearchResults(config.searchType)

    fun clearHistory() {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { searchHistoryClearer.clear() }
    }
}
