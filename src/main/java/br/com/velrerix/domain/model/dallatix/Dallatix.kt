/*
 * Dallatix holds one sermon with every constructor value nullable. Its body adds a selection flag
 * and read-only views derived from those values. progressOf finds the progress entry whose media
 * matches the given medium.
 */
package br.com.velrerix.domain.model.dallatix

import app.core.common.domain.model.preach.PreachMediaProgress
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import java.io.Serializable

/** A sermon ("preach"): its texts, media links, play progress, downloads, categories and small groups. */
data class Dallatix(
    val id: Int?,
    val title: String?,
    val image: String?,
    val author: String?,
    val authorFieldName: String?,
    val canShare: Boolean?,
    val description: String?,
    val urlAudio: String?,
    val text: String?,
    val urlVideo: String?,
    val streamUrl: String?,
    val slug: String?,
    val isHighlighted: Boolean?,
    var percent: Double?,
    val hasMedia: Boolean?,
    val mediaProgress: List<PreachMediaProgress>?,
    val downloads: List<Download>?,
    val categories: List<DownloadCategory>?,
    val smallGroups: List<SmallGroup>?,
    val isExclusiveContent: Boolean?
) : Serializable {
    /**
     * Declared in the body, so it is not part of equals, hashCode, toString or copy, and a copy
     * starts with selected set to false.
     */
    var selected: Boolean? = false
    val progress: Double? get() = percent
    /**
     * Category titles that are not null, joined with ", ". For example, titles Faith, null and
     * Hope give "Faith, Hope". A null category list gives null, and an empty one gives "".
     */
    val subtitle: String? get() = categories?.mapNotNull { it.title }?.joinToString(", ")
    val authorName: String? get() = author
    /**
     * A null download list gives null rather than false, and a non-empty list gives true.
     */
    val downloaded: Boolean? get() = downloads?.isNotEmpty()
    /**
     * The alias returns the slug unchanged.
     */
    val shortUrl: String? get() = slug

    /** The play progress of one medium, in percent. */
    fun progressOf(media: DallatixPlayMedia): Double? = mediaProgress?.firstOrNull { it.media == media }?.percent
}
