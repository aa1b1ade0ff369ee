/*
 * DallatixSeries holds one sermon series with nullable fields, including an optional first page of
 * its sermons. The three alias properties return the constructor values under other names.
 */
package br.com.velrerix.domain.model.dallatix

import app.model.paging.Page
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import java.io.Serializable

/** A series of sermons: its texts, which media its sermons have, its progress and a first page of its sermons. */
data class DallatixSeries(
    val id: Int?,
    val title: String?,
    val image: String?,
    val author: String?,
    val firstDallatixId: Int?,
    val canShare: Boolean?,
    val description: String?,
    val hasAudio: Boolean?,
    val hasText: Boolean?,
    val hasVideo: Boolean?,
    val streamUrl: String?,
    val slug: String?,
    val totalPreaches: Int?,
    val isAbstract: Boolean?,
    var percent: Double?,
    val hasMedia: Boolean?,
    val isExclusiveContent: Boolean?,
    val categories: List<DownloadCategory>?,
    val preaches: Page<Dallatix>?,
    val smallGroups: List<SmallGroup>?,
    val churchId: Int? = null
) : Serializable {
    /**
     * These are read-only aliases, and they follow percent-free fields that never change after
     * construction.
     */
    val imageUrl: String? get() = image
    val preachesCount: Int? get() = totalPreaches
    /**
     * This is the page passed in at construction; the class fetches no further pages.
     */
    val preachesPage: Page<Dallatix>? get() = preaches
}
