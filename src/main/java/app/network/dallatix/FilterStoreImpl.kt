/*
 * Keeps the filters in memory only, starting as an empty list until something assigns one.
 */
package app.network.dallatix

import app.model.filter.Filter

class FilterStoreImpl: FilterStore {

    override var filters: List<Filter<Any>> = emptyList()

}
