/*
 * Declares a mutable list of Filter<Any> that holders can read and replace as a whole.
 */
package app.network.dallatix

import app.model.filter.Filter

interface FilterStore {

    var filters: List<Filter<Any>>

}
