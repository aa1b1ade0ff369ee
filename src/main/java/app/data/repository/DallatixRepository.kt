/*
 * Declares Dallatix data access. Items, titles, category pages, lists and series are emitted as
 * Flows, most of them Page results bounded by limit and offset. The category filter list is read
 * and written synchronously, and a feedback update is a suspend call returning Result<Unit>.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.preach.DallatixCategory
import app.model.paging.Page
import app.model.filter.Filter
import app.model.preach.FeedbackModel
import app.model.preach.Preach
import app.model.preach.PreachSeries
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface DallatixRepository {

    fun observeDallatix(dallatixId: Int): Flow<Preach>

    fun observeTitles(): Flow<String>

    /**
     * Overloaded: this version emits pages through a Flow. The no-argument version returns a
     * MutableList of filters paired with setDallatixCategories.
     */
    fun observeDallatixCategories(
        limit: Int,
        offset: Int,
        dallatixSeriesIsNull: Boolean?,
        dallatixSeriesPreachesIsNull: Boolean?
    ): Flow<Page<DallatixCategory>>

    /**
     * Unlike observeDallatixCategories, limit and offset are nullable here, and so are the series
     * id, ordering and highlight arguments.
     */
    fun observeDallatixList(
        limit: Int?,
        offset: Int?,
        dallatixSeriesId: Int?,
        orderBy: String?,
        isHighlighted: Boolean?
    ): Flow<Page<Preach>>

    fun observeDallatixGroup(
        dallatixId: Int,
        limit: Int,
        offset: Int,
        seriesExclude: Int?
    ): Flow<Page<Preach>>

    /**
     * Emits pages of PreachSeries rather than Preach, and every one of its eighteen parameters is
     * nullable.
     */
    fun observeDallatixFiltered(
        limit: Int?,
        offset: Int?,
        isHighlighted: Boolean?,
        smallGroups: List<Int>?,
        recentPlayed: Boolean?,
        recentAdded: Boolean?,
        mostPopulars: Boolean?,
        search: String?,
        preachesIsNull: Boolean?,
        categories: List<Int>?,
        isAbstract: Boolean?,
        hasAudio: Boolean?,
        hasVideo: Boolean?,
        hasText: Boolean?,
        yearMonth: Date?,
        day: Date?,
        thisMonth: Boolean?,
        thisWeek: Boolean?
    ): Flow<Page<PreachSeries>>

    fun observeDallatixDetail(dallatixSeriesId: Int): Flow<PreachSeries>

    /**
     * A synchronous read paired with setCategories. Both use the same List<Filter<Any>> type, so a
     * list read here can be passed back after edits.
     */
    fun getCategories(): List<Filter<Any>>

    fun setCategories(filterList: List<Filter<Any>>)

    suspend fun updateDallatix(dallatixId: Int, dallatixPlay: FeedbackModel): Result<Unit>
}
