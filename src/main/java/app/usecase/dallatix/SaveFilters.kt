package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.filter.Filter

class SaveFilters(private val repository: DallatixRepository) {
    /**
     * Hands the list to setCategories; GetDallatixFilters reads through getCategories.
     */
    fun saveFilters(filters: List<Filter<Any>>) {
        repository.setCategories(filters)
    }
}
