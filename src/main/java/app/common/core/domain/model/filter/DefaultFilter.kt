package app.common.core.domain.model.filter

import app.model.filter.Filter
import br.com.velrerix.domain.model.filter.FilterType

/** The date filter of the series filter screen: by the date [value], or by none ("any time") when it is null. */
class DefaultFilter(value: Any?) : Filter<Any>(FilterType.DATE, value)
