/*
 * Returns the Filter list from getCategories directly; it does not suspend, so no coroutine is
 * needed.
 */
package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.filter.Filter

class GetDallatixFilters(
    private val repository: DallatixRepository
) {
    fun getFilters(): List<Filter<Any>> = repository.getCategories()
}
