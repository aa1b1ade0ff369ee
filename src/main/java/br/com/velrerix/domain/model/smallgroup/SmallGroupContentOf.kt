package br.com.velrerix.domain.model.smallgroup

/** The kinds of content a small group may hold; [title] is the filter value the server takes. */
enum class SmallGroupContentOf(val title: String) {
    VELRERIX_DALLATIX_SERIES("dallatix_series")
}
