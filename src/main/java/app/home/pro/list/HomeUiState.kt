package app.home.pro.list

/** Which sections of the home have something to show. */
data class HomeUiState(
    val hasLiveNow: Boolean,
    val hasNews: Boolean,
    val hasBanners: Boolean,
    val hasLatestPreaches: Boolean,
    val hasHighlightDallatix: Boolean,
    val hasMoreNews: Boolean
)
