/*
 * Turns folder responses into DownloadFolder values with defaults in place of nulls, singly or for
 * a whole list.
 */
package app.mapper.download

import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.domain.model.download.DownloadFolder
import app.core.mapper.Mapper

class DownloadFolderMapper : Mapper<DownloadFolderResponse, DownloadFolder> {
    // Missing numbers become -1 and missing texts become empty strings
    override fun map(input: DownloadFolderResponse): DownloadFolder {
        // The -1 default is the only sign of a missing number: a null depth gives -1 even though
        // real depths are never negative. appImage feeds the imageApp field.
        return DownloadFolder(
            created_at = input.created_at ?: "",
            depth = input.depth ?: -1,
            id = input.id ?: -1,
            image = input.image ?: "",
            imageApp = input.appImage ?: "",
            numchild = input.numchild ?: -1,
            path = input.path ?: "",
            resource_uri = input.resource_uri ?: "",
            title = input.title ?: "",
            total_items = input.total_items ?: -1,
            updated_at = input.updated_at ?: ""
        )
    }

    /**
     * Keeps input order; an empty list gives an empty list.
     */
    fun mapList(list: List<DownloadFolderResponse>): List<DownloadFolder> =
        list.map { map(it) }
}
