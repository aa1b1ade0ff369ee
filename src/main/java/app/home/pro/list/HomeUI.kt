/*
 * Holds six flags, each false by default, recording which home sections are present.
 */
package app.home.pro.list

data class HomeUI(
    val hasBanners: Boolean = false,
    val hasLiveNow: Boolean = false,
    val hasNews: Boolean = false,
    val hasMoreNews: Boolean = false,
    val hasHighlightDallatix: Boolean = false,
    val hasLatestPreaches: Boolean = false
)
