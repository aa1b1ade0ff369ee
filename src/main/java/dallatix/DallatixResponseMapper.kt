/*
 * Assembles a Preach domain model from a DallatixResponse. Scalar fields are copied by position.
 * The nested media progress, downloads and categories each go to one of the injected collection
 * mappers, and small-group names are wrapped into SmallGroup objects. The class holds no state
 * apart from those three mappers.
 */
package dallatix

import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.data.network.model.preach.DallatixMediaProgressResponse
import br.com.velrerix.data.network.model.preach.DallatixResponse
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import app.shared.core.common.mapper.CollectionMapper
import app.core.mapper.Mapper
import app.model.preach.Preach
import app.core.common.domain.model.preach.PreachMediaProgress

internal class DallatixResponseMapper(
    private val downloadListResponseToEntityListMapper: CollectionMapper<DownloadResponse, Download>,
    private val categoryListResponseToEntityListMapper: CollectionMapper<DownloadCategoryResponse, DownloadCategory>,
    private val dallatixMediaProgressResponseToEntityListMapper: CollectionMapper<DallatixMediaProgressResponse, PreachMediaProgress>
) : Mapper<DallatixResponse, Preach> {
    override fun map(input: DallatixResponse): Preach {
        // Each optional collection is mapped only when it is present, through ?.let or ?.map, so a
        // null list stays null instead of becoming empty. Callers can therefore tell a missing
        // list from an empty one. Each SmallGroup gets only the name, in its second slot, with the
        // other three arguments null.
        return Preach(
            input.id,
            input.title,
            input.image,
            input.author,
            input.authorFieldName,
            input.canShare,
            input.description,
            input.urlAudio,
            input.text,
            input.urlVideo,
            input.streamUrl,
            input.slug,
            input.isHighlighted,
            input.percent,
            input.hasMedia,
            input.mediaProgress?.let { dallatixMediaProgressResponseToEntityListMapper.map(it) },
            input.downloads?.let { downloadListResponseToEntityListMapper.map(it) },
            input.categories?.let { categoryListResponseToEntityListMapper.map(it) },
            input.smallGroupsNames?.map { SmallGroup(null, it, null, null) },
            input.isExclusiveContent
        )
    }
}
