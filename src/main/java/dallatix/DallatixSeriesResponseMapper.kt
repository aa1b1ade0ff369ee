/*
 * Builds a PreachSeries from a DallatixSeriesResponse. Its scalar fields are copied by position,
 * and the category list and the nested preaches go to the injected mappers. Small-group names
 * become SmallGroup objects that hold only the name.
 */
package dallatix

import app.mapper.paged.PagedListMapper
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.preach.DallatixResponse
import br.com.velrerix.data.network.model.preach.DallatixSeriesResponse
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.model.preach.Preach
import app.model.preach.PreachSeries

internal class DallatixSeriesResponseMapper(
    private val downloadCategoryResponseToEntityNullableListMapper: ListMapper<DownloadCategoryResponse, DownloadCategory>,
    private val dallatixResponseToEntityNullableListMapper: PagedListMapper<DallatixResponse, Preach>
) : Mapper<DallatixSeriesResponse, PreachSeries> {
    /**
     * Unlike DallatixResponseMapper, preaches go through a paged list mapper, and categories use a
     * list mapper.
     */
    override fun map(input: DallatixSeriesResponse): PreachSeries {
        // As in DallatixResponseMapper, a null categories, preaches or smallGroupsNames list stays
        // null, because each mapper or map call runs only inside ?.let or ?.map. The arguments are
        // positional, so reordering the PreachSeries constructor parameters could misplace
        // neighbouring values of the same type, such as hasAudio, hasText and hasVideo, with no
        // compile error.
        return PreachSeries(
            input.id,
            input.title,
            input.image,
            input.author,
            input.firstDallatixId,
            input.canShare,
            input.description,
            input.hasAudio,
            input.hasText,
            input.hasVideo,
            input.streamUrl,
            input.slug,
            input.totalPreaches,
            input.isAbstract,
            input.percent,
            input.hasMedia,
            input.isExclusiveContent,
            input.categories?.let { downloadCategoryResponseToEntityNullableListMapper.map(it) },
            input.preaches?.let { dallatixResponseToEntityNullableListMapper.map(it) },
            input.smallGroupsNames?.map { SmallGroup(null, it, null, null) }
        )
    }
}
