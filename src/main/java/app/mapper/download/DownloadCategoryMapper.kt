/*
 * Copies the id, title and resource URI of a download category response into the domain
 * DownloadCategory.
 */
package app.mapper.download

import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.domain.model.download.DownloadCategory
import app.core.mapper.Mapper

class DownloadCategoryMapper : Mapper<DownloadCategoryResponse, DownloadCategory> {
    override fun map(input: DownloadCategoryResponse): DownloadCategory {
        return DownloadCategory(input.id, input.title, input.resourceUri)
    }
}
