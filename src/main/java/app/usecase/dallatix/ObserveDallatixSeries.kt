/*
 * Turns a list of typed Filter values into the many nullable arguments of observeDallatixFiltered
 * and returns its paged PreachSeries flow. The explicit parameters pass through untouched, and the
 * filter list adds derived values beside them. The one overlap is ids, which replaces the ids
 * taken from CATEGORY filters when it is given. Most derived values are null when their filter
 * type is absent, so unset and set stay distinct.
 */
package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.filter.Filter
import app.model.paging.Page
import app.model.preach.PreachSeries
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.domain.model.preach.DallatixCategory
import kotlinx.coroutines.flow.Flow
import java.util.Calendar
import java.util.Date

class ObserveDallatixSeries(
    private val repository: DallatixRepository
) {
    fun observeSeries(
        page: Int?,
        pageSize: Int?,
        featured: Boolean? = null,
        dallatixIds: List<Int>? = null,
        lastMonth: Boolean? = null,
        thisWeek: Boolean? = null,
        thisMonth: Boolean? = null,
        dateStr: String? = null,
        hasVideo: Boolean? = null,
        ids: List<Int>? = null,
        dallatixSeriesFilterModelList: List<Filter<Any>>
    ): Flow<Page<PreachSeries>> {
        // false when a series filter is set, otherwise true when a dallatix filter is set
        val isSeries =
            dallatixSeriesFilterModelList.firstOrNull { it.type == FilterType.DALLATIX_SERIES }
                ?.let { false }
                ?: if (dallatixSeriesFilterModelList.any { it.type == FilterType.DALLATIX }) true else null

        // Only the first DATE filter counts; a value that is not a Date gives null, as if absent.
        val dateFilter = dallatixSeriesFilterModelList.firstOrNull { it.type == FilterType.DATE }
            ?.value as? Date

        // The value of this filter is ignored; its presence gives the current time moved back one
        // calendar month, e.g. 31 March becomes the last day of February.
        val lastMonthData = dallatixSeriesFilterModelList.firstOrNull { it.type == FilterType.LAST_MONTH }?.let {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -1)
            calendar.time
        }

        // Null when no CATEGORY filter is set; a value that is not a DallatixCategory maps to id 0.
        val categoryIds = dallatixSeriesFilterModelList.filter {
            it.type == FilterType.CATEGORY
        }.let { filters ->
            filters.takeIf { it.isNotEmpty() }?.map { (it.value as? DallatixCategory)?.id ?: 0 }
        }

        // Each flag is true when a filter of its type exists and null otherwise, never false.
        val audioFilter = dallatixSeriesFilterModelList.firstOrNull { it.type == FilterType.AUDIO }?.let { true }
        val textFilter = dallatixSeriesFilterModelList.firstOrNull { it.type == FilterType.TEXT }?.let { true }
        val videoFilter = dallatixSeriesFilterModelList.firstOrNull { it.type == FilterType.VIDEO }?.let { true }
        val thisMonthFilter =
            dallatixSeriesFilterModelList.firstOrNull { it.type == FilterType.THIS_MONTH }?.let { true }
        val thisWeekFilter =
            dallatixSeriesFilterModelList.firstOrNull { it.type == FilterType.THIS_WEEK }?.let { true }

        // Arguments are positional, so their order must match the repository signature; ids ?:
        // categoryIds lets any non-null ids list, even empty, override CATEGORY filters.
        return repository.observeDallatixFiltered(
            page,
            pageSize,
            featured,
            dallatixIds,
            lastMonth,
            thisWeek,
            thisMonth,
            dateStr,
            hasVideo,
            ids ?: categoryIds,
            isSeries,
            audioFilter,
            videoFilter,
            textFilter,
            lastMonthData,
            dateFilter,
            thisMonthFilter,
            thisWeekFilter
        )
    }
}
