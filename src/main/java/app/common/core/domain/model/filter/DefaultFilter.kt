package app.common.core.domain.model.filter

import app.model.filter.Filter
import br.com.velrerix.domain.model.filter.FilterType

/** A fixed filter of the sermon series filter screen, its type given as [value]. */
class DefaultFilter(value: FilterType) : Filter<Any>(value, null)
