/*
 * Holds the state for the event filter screen: a list of categories loaded through
 * CategoryListUseCase, and two fixed lists of date and option items whose selection lives on the
 * items themselves. Loading starts in init and again on retry. It publishes a loading Resource and
 * then an empty, success or error one through a LiveData that the screen observes. setFilters
 * marks items that match the incoming filters as selected, unselectAll clears them, and
 * getSelectedFilters turns whatever is selected back into EventFilter objects.
 */
package br.com.velrerix.presentation.event.pages.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import event.CategoryListUseCase
import br.com.velrerix.presentation.model.Status
import app.ui.callback.RetryListener
import app.event.ticket.model.CategoryFilter
import app.event.ticket.model.EventFilterItem
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.launch

class EventListFilterViewModel(private val listEventCategoryUseCase: CategoryListUseCase) :
    ViewModel(), RetryListener {
    /**
     * Read by fetchData when it maps categories, so a category selection only applies if
     * setFilters ran before the response was mapped.
     */
    private var filters: List<EventFilter> = emptyList()

    /**
     * On SUCCESS its data is the list of CategoryFilter objects that unselectAll and
     * getSelectedFilters read back.
     */
    private val state = MutableLiveData<Resource<*>>()

    /**
     * Created once per view model and returned as is by getDateFilterItems, so the adapter and
     * this class share the same item objects and their selection.
     */
    private val dateFilterItems = listOf(
        EventFilterItem(EventFilterType.TODAY),
        EventFilterItem(EventFilterType.NEXT_MONTH),
        EventFilterItem(EventFilterType.THIS_WEEK),
        EventFilterItem(EventFilterType.DATE),
        EventFilterItem(EventFilterType.THIS_MONTH)
    )

    private val optionFilterItems = listOf(
        EventFilterItem(EventFilterType.WITH_SUBSCRIPTION),
        EventFilterItem(EventFilterType.FREE_TO_PARTICIPATE)
    )

    init {
        fetchData()
    }

    override fun onRetryClick() {
        fetchData()
    }

    fun unselectAll() {
        // Categories exist only on SUCCESS; in any other state only the date and option items are
        // cleared.
        if (state.value?.status == Status.SUCCESS) {
            (state.value?.data as List<*>).filterIsInstance<CategoryFilter>().apply {
                for (i in this) {
                    i.unselect()
                }
            }
        }

        dateFilterItems.apply {
            for (i in this) {
                i.unselect()
            }
        }

        optionFilterItems.apply {
            for (i in this) {
                i.unselect()
            }
        }
    }

    private fun fetchData() {
        // setValue rather than postValue, so the loading state is already stored before the
        // coroutine starts; setValue must be called on the main thread.
        state.setValue(Resource.loading())

        // On the main thread: the answer is mapped after the screen's setFilters, so the chosen categories show.
        viewModelScope.launch {
            when (val result = listEventCategoryUseCase.getCategories()) {
                is Result.Success -> {
                    if (result.data.items.isEmpty()) {
                        state.postValue(Resource.empty())
                        return@launch
                    }

                    // A category starts selected when a filter with its id was passed in
                    val categories = result.data.items.map {
                        // Example: with filters [id 3, id null] and a category with id 3, the
                        // first filter matches and the category starts selected; filters with a
                        // null id, such as date or option ones, never match.
                        val selectedItem = filters.firstOrNull { filterItem ->
                            if (filterItem.id != null) {
                                filterItem.id == it.id
                            } else {
                                false
                            }
                        } != null
                        CategoryFilter(it, selectedItem)
                    }

                    state.postValue(Resource.success(categories))
                }

                is Result.Error -> state.postValue(Resource.error(Throwable("")))
            }
        }
    }

    fun getState(): LiveData<Resource<*>> {
        return state
    }

    fun getDateFilterItems(): List<EventFilterItem> {
        return dateFilterItems
    }

    fun getSelectedFilters(): List<EventFilter> {
        val list: MutableList<EventFilter> = mutableListOf()

        // Category selections count only on SUCCESS; after an error or an empty response the
        // result holds just date and option filters.
        if (state.value?.status == Status.SUCCESS) {
            val sections =
                (state.value?.data as List<*>).filterIsInstance<CategoryFilter>()

            val selectedItems =
                sections.filter {
                    // Comparing value with true treats a null value as not selected.
                    it.selected.value == true
                }

            list.addAll(selectedItems.map {
                EventFilter(
                    id = it.id,
                    value = it.value,
                    type = it.type,
                    name = it.name
                )
            })
        }

        val selectedDateItem = dateFilterItems.filter {
            it.selected.value == true
        }

        // Date filters carry the item's value and selectedDate but no id, so a later setFilters
        // matches them by type alone.
        list.addAll(selectedDateItem.map {
            EventFilter(
                id = null,
                value = it.value,
                date = it.selectedDate,
                type = it.type
            )
        })

        val selectedOptionItems = optionFilterItems.filter {
            it.selected.value == true
        }

        list.addAll(selectedOptionItems.map {
            EventFilter(
                id = null,
                value = null,
                type = it.type
            )
        })

        // The order is categories, then date items, then options, each in its list order.
        return list.toList()
    }

    fun getOptionFilterItems(): List<EventFilterItem> {
        return optionFilterItems
    }

    fun setFilters(eventFilterList: List<EventFilter>) {
        filters = eventFilterList

        // Only the first date filter that matches is applied
        for (i in dateFilterItems) {
            // Example: given filters of types THIS_WEEK and DATE, the loop reaches THIS_WEEK first
            // in dateFilterItems and selects it, so the DATE filter and its value are ignored.
            val currentFilter = eventFilterList.firstOrNull { filter -> filter.type == i.type }

            if (currentFilter != null) {
                i.value = currentFilter.value
                i.select()

                break
            }
        }

        // Unlike the date loop, every option item with a matching type is selected, so both
        // options can be on at once.
        for (i in optionFilterItems) {
            eventFilterList.find { filter -> filter.type == i.type }?.also {
                i.select()
            }
        }
    }

}
