/*
 * Converts a DownloadResponse into a Download, resolving file extension and download type to
 * enums, wrapping file names and color, and delegating categories and the "more downloads" block
 * to other mappers.
 */
package app.mapper.download

import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFile
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.domain.model.download.FileExtension
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import br.com.velrerix.presentation.base.components.CustomColor
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.common.data.base.mapper.MoreDownloadsMapper
import java.util.Locale

class DownloadMapper(
    private val downloadCategoryResponseToEntityMapper: ListMapper<DownloadCategoryResponse, DownloadCategory>
) : Mapper<DownloadResponse, Download> {
    override fun map(input: DownloadResponse): Download {
        // A fresh MoreDownloadsMapper is built on each call and handed this DownloadMapper itself.
        val moreDownloadMapper = MoreDownloadsMapper(this)
        // A null downloadType becomes FILE, but a non-null name with no matching DownloadType
        // constant makes valueOf throw out of map, as no catch guards it.
        return Download(
            id = input.id,
            title = input.title,
            description = input.description,
            image = input.image,
            totalActions = input.totalActions,
            totalRecords = input.totalRecords,
            isExclusiveContent = input.isExclusiveContent,
            exclusiveContentFile = input.fileName?.let {
                // Each of exclusiveContentFile and file is wrapped in a DownloadFile only when its
                // name is non-null; otherwise that field is null.
                DownloadFile(it)
            },
            // Unknown or missing extensions fall back to NONE
            extension = try {
                // Only the text after the last dot is used, upper-cased: "report.pdf" is looked up
                // as "PDF"; text with no dot is used whole.
                FileExtension.valueOf(
                    input.fileExtension?.substringAfterLast(".")?.uppercase(Locale.ROOT) ?: ""
                )
            } catch (e: Throwable) {
                // A null extension becomes "", which no enum constant can match, so it lands here
                // along with unknown extensions.
                FileExtension.NONE
            },
            file = input.file?.let {
                DownloadFile(it)
            },
            downloadType = input.downloadType?.let { DownloadType.valueOf(it.uppercase(Locale.ROOT)) }
                ?: DownloadType.FILE,
            color = input.mainColor?.let { CustomColor(it) },
            categories = downloadCategoryResponseToEntityMapper.map(input.categories),
            moreDownloadsInfo = moreDownloadMapper.map(input.moreDownloads),
            subscriptionPlans = input.subscriptionPlans?.map {
                // A null plan list stays null instead of becoming empty; each plan is built from
                // downloads, id, limit and name in that order. Each small group name likewise
                // becomes a SmallGroup with only its second argument set.
                SubscriptionPlan(
                    it.downloads,
                    it.id,
                    it.limit,
                    it.name
                )
            },
            smallGroups = input.smallGroupsNames?.map { SmallGroup(null, it, null, null) }
        )
    }
}
