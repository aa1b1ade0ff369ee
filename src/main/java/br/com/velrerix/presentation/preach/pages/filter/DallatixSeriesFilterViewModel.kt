/*
 * Backs a filter screen: a ViewModel holds three fixed groups of filter items plus categories
 * loaded from a flow, and publishes load state through LiveData. Construction starts a category
 * load, and each loaded category is marked selected when selectedFilters holds a filter whose
 * value is a DallatixCategory with the same id. applySelectedFilters reads the stored filters,
 * selects matching group items and records them in selectedFilters, so only loads started
 * afterwards pre-select categories. saveSelectedFilters gathers selections from the categories and
 * all three groups and passes them to the save use case.
 */
package br.com.velrerix.presentation.preach.pages.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.core.domain.model.filter.DefaultFilter
import app.model.filter.Filter
import app.usecase.dallatix.GetDallatixFilters
import app.usecase.dallatix.ObserveDallatixCategories
import app.usecase.dallatix.SaveFilters
import app.ui.callback.RetryListener
import app.common.core.presentation.preach.filter.item.FilterItem
import app.common.core.presentation.preach.filter.item.PreachCategoryItem
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.domain.model.preach.DallatixCategory
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DallatixSeriesFilterViewModel(
    private val listDallatixSeriesCategoryUseCase: ObserveDallatixCategories,
    private val getDallatixFilterListUseCase: GetDallatixFilters,
    private val saveDallatixFilterListUseCase: SaveFilters,
) : ViewModel(), RetryListener {
    /**
     * On success the data is a list of PreachCategoryItem, and readers cast data to List<*>, so
     * success data must stay a list.
     */
    private val mutableState = MutableLiveData<Resource<*>>()
    val state: LiveData<Resource<*>> = mutableState

    val audioTextVideoFilters: List<FilterItem> = listOf(
        FilterItem(Filter<Any>(FilterType.AUDIO, null)),
        FilterItem(Filter<Any>(FilterType.TEXT, null)),
        FilterItem(Filter<Any>(FilterType.VIDEO, null))
    )

    val dallatixTypeFilters: List<FilterItem> = listOf(
        FilterItem(Filter<Any>(FilterType.DALLATIX, null)),
        FilterItem(Filter<Any>(FilterType.DALLATIX_SERIES, null))
    )

    /**
     * The DefaultFilter entry belongs to the month group, so it is matched by type and saved
     * together with the month filters.
     */
    val monthFilters: List<FilterItem> = listOf(
        FilterItem(Filter<Any>(FilterType.LAST_MONTH, null)),
        FilterItem(Filter<Any>(FilterType.THIS_MONTH, null)),
        FilterItem(Filter<Any>(FilterType.THIS_WEEK, null)),
        FilterItem(DefaultFilter(null))
    )

    /**
     * Written only by applySelectedFilters; fetchData reads it to pre-select categories.
     */
    var selectedFilters: List<Filter<Any>> = listOf()
        private set

    init {
        fetchData()
    }

    private fun clearSelections() {
        (audioTextVideoFilters
            .plus(dallatixTypeFilters)
            .plus(monthFilters)).forEach { it.unselect() }
    }

    fun applySelectedFilters() {
        val savedFilterList = getSavedFilterList()

        val allFilterLists = listOf(audioTextVideoFilters, dallatixTypeFilters, monthFilters)

        // For saved filters [AUDIO, THIS_WEEK], the AUDIO item in the first group and the
        // THIS_WEEK item in the month group get selected; a filter whose type matches no group
        // item selects nothing here.
        for (filter in savedFilterList) {
            // Only the first group holding an item of this type gets it selected
            for (filterList in allFilterLists) {
                val matchedItem = filterList.firstOrNull { it.getFilter().type == filter.type }

                if (matchedItem != null) {
                    matchedItem.select()
                    break
                }
            }
        }

        selectedFilters = savedFilterList
    }

    /**
     * Unlike resetFilters, this also empties the stored filter list, not just the on-screen
     * selection.
     */
    fun clearFilters() {
        saveDallatixFilterListUseCase.saveFilters(emptyList())
        clearSelections()
        unselectStateItems()
    }

    override fun onRetryClick() {
        fetchData()
    }

    fun fetchData() {
        // Set synchronously so observers see loading at once; onStart posts it again from the
        // coroutine.
        mutableState.value = Resource.loading()

        viewModelScope.launch {
            listDallatixSeriesCategoryUseCase
                .observeCategories(0, 0, null, null)
                .onStart { mutableState.postValue(Resource.loading()) }
                .catch { e -> mutableState.postValue(Resource.error(e)) }
                .collect { page ->
                    if (page.items.isEmpty()) {
                        mutableState.postValue(Resource.empty())
                    } else {
                        val result = page.items.map { category ->
                            val isSelected = selectedFilters.any { filter ->
                                (filter.getValue() as? DallatixCategory)?.id == category.id
                            }
                            PreachCategoryItem(category, isSelected)
                        }

                        mutableState.postValue(Resource.success(result))
                    }
                }
        }
    }

    private fun getSavedFilterList(): List<Filter<Any>> {
        return getDallatixFilterListUseCase.getFilters()
    }

    private fun collectSelectedFilters(): List<Filter<Any>> {
        val selectedFiltersList: MutableList<Filter<Any>> = mutableListOf()

        // Categories count only in SUCCESS state; while loading, empty or failed, only the group
        // selections are saved.
        if (state.value?.status == Status.SUCCESS) {
            val selectedCategories = (state.value?.data as List<*>)
                .filterIsInstance<PreachCategoryItem>()
                .filter { it.selected.value == true }
                .map { it.filter }
            selectedFiltersList.addAll(selectedCategories)
        }

        selectedFiltersList.addAll(
            audioTextVideoFilters.filter { it.selected.value == true }.map { it.getFilter() }
        )

        selectedFiltersList.addAll(
            dallatixTypeFilters.filter { it.selected.value == true }.map { it.getFilter() }
        )

        selectedFiltersList.addAll(
            monthFilters.filter { it.selected.value == true }.map { it.getFilter() }
        )

        return selectedFiltersList
    }

    fun saveSelectedFilters() {
        saveDallatixFilterListUseCase.saveFilters(collectSelectedFilters())
    }

    /**
     * Selections are cleared in memory only; stored filters stay until saveSelectedFilters or
     * clearFilters runs.
     */
    fun resetFilters() {
        unselectStateItems()
        clearSelections()
    }

    private fun unselectStateItems() {
        // Only in SUCCESS state does data hold category items, so other states leave nothing to
        // unselect.
        if (state.value?.status == Status.SUCCESS) {
            (state.value?.data as List<*>)
                .filterIsInstance<PreachCategoryItem>()
                .forEach { it.unselect() }
        }
    }
}
