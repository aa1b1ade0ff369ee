package br.com.velrerix.domain.model.filter

/** What a [app.model.filter.Filter] filters by. */
enum class FilterType { DALLATIX, DALLATIX_SERIES, DATE, LAST_MONTH, THIS_MONTH, THIS_WEEK, CATEGORY, AUDIO, TEXT, VIDEO }
