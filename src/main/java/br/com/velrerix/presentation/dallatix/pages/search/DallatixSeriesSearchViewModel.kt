package br.com.velrerix.presentation.dallatix.pages.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model.filter.Filter
import app.usecase.dallatix.GetDallatixFilters
import app.usecase.dallatix.SaveFilters

/** The series search: the words typed and the filters saved by the filter screen, which it can drop. */
class DallatixSeriesSearchViewModel(
    private val getDallatixFilters: GetDallatixFilters,
    private val saveFilters: SaveFilters,
    application: Application
) : AndroidViewModel(application) {
    val query = MutableLiveData("")

    val filters: List<Filter<Any>> get() = getDallatixFilters.getFilters()

    /** Searching with words or filters; with neither, the list stays empty. */
    val hasCriteria: Boolean get() = !query.value.isNullOrBlank() || filters.isNotEmpty()

    fun clearFilters() = saveFilters.saveFilters(emptyList())
}
