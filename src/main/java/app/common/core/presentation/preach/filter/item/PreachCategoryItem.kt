/*
 * Holds one category's selection as observable state for the filter screen: select, unselect and
 * toggle all write the same LiveData the screen watches, while the filter is built once from the
 * category.
 */
package app.common.core.presentation.preach.filter.item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.filter.Filter
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.domain.model.preach.DallatixCategory

/** A category option of the series filter screen: it filters by [category] when selected. */
class PreachCategoryItem(val category: DallatixCategory, isSelected: Boolean) {
    private val mutableSelected = MutableLiveData(isSelected)
    val selected: LiveData<Boolean> = mutableSelected

    val filter: Filter<Any> = Filter(FilterType.CATEGORY, category)

    val title: String? get() = category.title

    fun select() {
        mutableSelected.value = true
    }

    fun unselect() {
        mutableSelected.value = false
    }

    fun toggle() {
        // A null value counts as unselected, so toggling it selects.
        mutableSelected.value = mutableSelected.value != true
    }
}
