package br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list

import androidx.annotation.StringRes
import br.com.velrerix.domain.model.preach.DallatixCategory
import br.com.velrerix.jesuscopy.R
import java.io.Serializable

/** Which series list a series list fragment shows, and its title (the category's or small group's name as argument). */
enum class DallatixSeriesListType(@StringRes val titleResourceId: Int) {
    CATEGORY(R.string.dallatix_series_list_title_category),
    SEARCH(R.string.dallatix_series_list_title_search),
    SMALL_GROUP_SELECTION(R.string.dallatix_series_list_title_small_group)
}

/**
 * What a series list shows: its type, the category it is of, and which series (popular, highlighted, recent);
 * whether it loads on start and whether it first loads the small groups to choose from.
 */
data class DallatixSeriesListParams(
    val type: DallatixSeriesListType,
    val category: DallatixCategory? = null,
    val isPublic: Boolean? = null,
    val isFeatured: Boolean? = null,
    val isRecent: Boolean? = null
) : Serializable {
    val hasCategory: Boolean
        get() = category != null

    val loadOnStart: Boolean
        get() = type == DallatixSeriesListType.CATEGORY

    val loadSmallGroups: Boolean
        get() = type == DallatixSeriesListType.SMALL_GROUP_SELECTION
}
