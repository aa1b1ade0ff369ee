package br.com.velrerix.presentation.download.fragments.download_list

import java.io.Serializable

/** Which download list a [DownloadListFragment] shows. */
enum class DownloadListType {
    DALLATIX_RELATED_LIST, DALLATIX_RELATED_LIST_ON_TAB, SEARCH_LIST, SIMPLE_LIST, HOME_OR_FOLDER_RELATED_LIST, RELATED_LIST
}

/** Whether a download list gets its downloads itself or is given them by its screen. */
enum class DownloadListFrom { GET, RECEIVE }

/**
 * What a download list shows: its type, where its downloads come from, whether it loads on start, whether its
 * folders can be opened and which folder it lists.
 */
data class DownloadListParams(
    val type: DownloadListType,
    val filterByFromValue: DownloadListFrom,
    val loadOnStart: Boolean = filterByFromValue == DownloadListFrom.GET,
    val navigateToFolderEnabled: Boolean = false,
    val folderId: Int? = null
) : Serializable {
    val from: DownloadListFrom get() = filterByFromValue

    val isFromFolder: Boolean get() = folderId != null

    /** The search list and the list of the downloads home (or a folder) pick categories. */
    val showCategories: Boolean
        get() = type == DownloadListType.SEARCH_LIST || type == DownloadListType.HOME_OR_FOLDER_RELATED_LIST

    /** The related lists of a detail show small items. */
    val isCompact: Boolean
        get() = type == DownloadListType.RELATED_LIST || type == DownloadListType.DALLATIX_RELATED_LIST_ON_TAB

    /** Lists of the home, a folder or a search run down the screen; the related lists of a detail run across it. */
    val isVertical: Boolean
        get() = type != DownloadListType.RELATED_LIST && type != DownloadListType.DALLATIX_RELATED_LIST
}
