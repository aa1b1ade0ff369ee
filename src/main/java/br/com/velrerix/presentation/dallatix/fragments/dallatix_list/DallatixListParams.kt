package br.com.velrerix.presentation.dallatix.fragments.dallatix_list

import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R
import java.io.Serializable

/** Which sermon list a [DallatixListFragment] shows, and its title. */
enum class DallatixListType(@StringRes val titleResourceId: Int) {
    /** The home's sermons, given to the list by the home. */
    HOME_PREACHES(R.string.dallatix_list_title_home),

    /** A series' sermons: the first page comes with the series, the next ones are fetched by series. */
    PREACHES_INSIDE_SERIES(R.string.dallatix_list_title_series),

    /** Sermons related to a series, of other series. */
    RELATED_LIST_INSIDE_SERIES(R.string.dallatix_list_title_related)
}

/**
 * What a sermon list shows: its type, the sermon or series it is of, how many sermons there are and the
 * argument of its title. A list of the home or inside a series is given its first page; the others load it.
 */
data class DallatixListParams(
    val type: DallatixListType,
    val dallatixId: Int? = null,
    val dallatixSeriesId: Int? = null,
    val preachesCount: Int? = null,
    val churchId: Int? = null,
    val titleArgument: String? = null
) : Serializable {
    val loadOnStart: Boolean
        get() = type == DallatixListType.RELATED_LIST_INSIDE_SERIES

    val isRelated: Boolean
        get() = type == DallatixListType.RELATED_LIST_INSIDE_SERIES

    /** The series the list is of, or (for a related list) the series it leaves out. */
    val filter: Int?
        get() = dallatixSeriesId
}
