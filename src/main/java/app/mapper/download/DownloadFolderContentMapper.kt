/*
 * Assembles one page of folder content: paging metadata from the downloads block, plus the page's
 * downloads and the folder's subfolders, each converted by its injected mapper.
 */
package app.mapper.download

import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadFolder
import app.core.mapper.Mapper
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.domain.model.download.DownloadFolderContent

class DownloadFolderContentMapper(
    private val downloadResponseToEntityMapper: Mapper<DownloadResponse, Download>,
    private val downloadFolderResponseToEntityMapper: Mapper<DownloadFolderResponse, DownloadFolder>,
) : Mapper<DownloadFolderContentResponse, DownloadFolderContent> {

    override fun map(input: DownloadFolderContentResponse): DownloadFolderContent {
        val meta = input.downloads.meta
        // limit, offset and totalCount are widened to Long; next is passed through unchanged.
        val pagingState = PagingState(
            meta.limit.toLong(),
            meta.next,
            meta.offset.toLong(),
            meta.totalCount.toLong()
        )

        // A null objects list yields an empty download list, so the content never carries a null
        // list.
        val downloads = input.downloads.objects.orEmpty().map {
            downloadResponseToEntityMapper.map(it)
        }

        // Folders are mapped one by one in response order; unlike objects, this list is not
        // null-checked here.
        val folders = input.folders.map {
            downloadFolderResponseToEntityMapper.map(it)
        }

        return DownloadFolderContent(pagingState, downloads, folders)
    }
}
