package app.data.local.model

/** A stored search, as the search history DAO names it. */
typealias SearchRecord = SearchHistoryItem
