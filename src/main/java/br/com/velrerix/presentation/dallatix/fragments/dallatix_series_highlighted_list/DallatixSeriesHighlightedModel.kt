/*
 * Wraps a Dallatix entity as a list row and derives display text, categories and progress from it.
 * Selection comes from the entity and the store provider from the listener, which together satisfy
 * StarState. Download requests go to the listener with this row's entity, position and id.
 */
package br.com.velrerix.presentation.dallatix.fragments.dallatix_series_highlighted_list

import br.com.velrerix.domain.model.dallatix.Dallatix
import app.smallgroup.sheet.HostStoreProvider
import app.smallgroup.sheet.StarState
import br.com.velrerix.presentation.sermon.series.list.DallatixSeriesListModelListener
import kotlin.random.Random

class DallatixSeriesHighlightedModel(
    val entity: Dallatix,
    val position: Int,
    val dallatixSeriesListModelListener: DallatixSeriesListModelListener
) : StarState {
    /**
     * Random for each instance, so a rebuilt model for the same entity gets a different id.
     */
    val uniqueId = Random.nextInt()
    override val selected: Boolean? get() = entity.selected
    fun getCategories(): String? = entity.categories?.joinToString(", ") {
        it.title.orEmpty()
    }
    val progress: Float
        get() = entity.progress?.toFloat() ?: 0F

    override val storeProvider: HostStoreProvider get() = dallatixSeriesListModelListener.getHostStoreProvider()

    fun getSubtitle() = entity.subtitle

    fun getAuthorName(): String? = entity.authorName

    fun hasSubtitle() = !entity.subtitle.isNullOrEmpty()

    fun requestDownload() = dallatixSeriesListModelListener.onDownloadRequested(entity, position, uniqueId)

    fun isDownloaded(): Boolean = entity.downloaded == true

    /**
     * A missing progress counts as zero, so only a positive value reports progress, and the
     * progress property reads null as 0F.
     */
    fun hasProgress() = (entity.progress ?: 0.0) > 0.0
}
