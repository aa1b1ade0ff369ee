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

    fun getDallatix(dallatixId: Int): Flow<Preach>

    fun getTitles(): Flow<String>

    /**
     * Overloaded: this version emits pages through a Flow. The no-argument version returns a
     * MutableList of filters paired with setDallatixCategories.
     */
    fun getDallatixCategories(
        page: Int,
        pageSize: Int,
        active: Boolean?,
        sendToApp: Boolean?
    ): Flow<Page<DallatixCategory>>

    fun getPreachesPage(
        page: Int?,
        pageSize: Int?,
        category: Int?,
        query: String?,
        isPublished: Boolean?
    ): Flow<Page<Preach>>

    fun getPreachesGroupPage(
        page: Int,
        pageSize: Int,
        groupId: Int,
        category: Int?
    ): Flow<Page<Preach>>

    /**
     * Every argument here is nullable, including paging, unlike getPreachesGroupPage which
     * requires page, pageSize and groupId.
     */
    fun getDallatixList(
        page: Int?,
        pageSize: Int?,
        isPublished: Boolean?,
        categories: List<Int>?,
        withAudio: Boolean?,
        withVideo: Boolean?,
        withLive: Boolean?,
        query: String?,
        withReading: Boolean?,
        speakers: List<Int>?,
        series: Boolean?,
        embedTabCheck: Boolean?,
        parsePreacherDto: Boolean?,
        isFree: Boolean?,
        dateFrom: Date?,
        dateTo: Date?,
        seriesOnly: Boolean?,
        sendToApp: Boolean?
    ): Flow<Page<PreachSeries>>

    fun getDallatixDetail(dallatixSeriesId: Int): Flow<PreachSeries>

    fun getDallatixCategories(): MutableList<Filter<Any>>

    fun setDallatixCategories(dallatixCategories: List<Filter<Any>>)

    /**
     * The only suspending call here; it reports no payload, just success or failure through
     * Result.
     */
    suspend fun updateDallatixFeedback(dallatixId: Int, feedback: FeedbackModel): Result<Unit>
}
