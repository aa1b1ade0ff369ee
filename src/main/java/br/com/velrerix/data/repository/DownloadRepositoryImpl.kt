/*
 * Serves download data to the domain layer by requesting it from the download API and converting
 * each response to a domain model through injected mappers. Each public method returns a cold flow
 * that, when collected, makes its API call inside runNetworkCall, maps the response and emits the
 * result, with that upstream work moved onto the injected dispatcher by flowOn. Paged results pass
 * through two PagedListResponseMapper instances built at construction, each pairing a meta mapper
 * with a per-item mapper.
 */
package br.com.velrerix.data.repository

import app.model.paging.Page
import br.com.velrerix.domain.model.download.DownloadFolderContent
import app.data.repository.DownloadRepository
import app.core.mapper.Mapper
import app.common.data.base.mapper.MoreDownloadsMapper
import app.mapper.download.DownloadFolderMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.download.DownloadApi
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.data.network.util.runNetworkCall
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DownloadRepositoryImpl(
    private val downloadRemoteDataSource: DownloadApi,
    private val downloadResponseToEntityMapper: Mapper<DownloadResponse, Download>,
    private val downloadFolderResponseToEntityMapper: Mapper<DownloadFolderResponse, DownloadFolder>,
    private val downloadCategoryResponseToEntityMapper: Mapper<DownloadCategoryResponse, DownloadCategory>,
    private val downloadFolderContentResponseToEntityMapper: Mapper<DownloadFolderContentResponse, DownloadFolderContent>,
    private val dispatcher: CoroutineDispatcher
) : DownloadRepository {

    /**
     * Built when the object is constructed from the constructor's category mapper; the private
     * setter means only this class can swap it.
     */
    var categoryEntityMapper = PagedListResponseMapper(
        MetaResponseMapper(),
        MoreDownloadsMapper(this.downloadCategoryResponseToEntityMapper)
    )
        private set

    /**
     * Same pairing as categoryEntityMapper, but for single download items, and used only by
     * getDownloadsPage.
     */
    var downloadEntityMapper = PagedListResponseMapper(
        MetaResponseMapper(),
        MoreDownloadsMapper(this.downloadResponseToEntityMapper)
    )
        private set

    override fun getDownloadCategories(limit: Int?, offset: Int?): Flow<Page<DownloadCategory>> = flow {
        runNetworkCall {
            emit(
                categoryEntityMapper.map(downloadRemoteDataSource.getDownloadCategories(limit, offset))
            )
        }
    }.flowOn(dispatcher)

    override fun getDownload(downloadId: Int): Flow<Download> = flow {
        runNetworkCall {
            emit(
                downloadResponseToEntityMapper.map(downloadRemoteDataSource.getDownload(downloadId))
            )
        }
    }.flowOn(dispatcher)

    override fun getDownloadDetail(downloadId: Int, verifyPlans: Boolean, planId: Int?): Flow<Download> = flow {
        runNetworkCall {
            val download = downloadResponseToEntityMapper.map(
                downloadRemoteDataSource.getDownloadFile(downloadId, verifyPlans, planId)
            )
            // A subscription-limited download only carries its id and the subscriptions that unlock it
            emit(
                if (download.isSubscriptionLimited) {
                    // Uses the requested downloadId rather than the id from the response, and
                    // every other Download field is left at the constructor's defaults.
                    Download(downloadId, subscriptionsList = download.subscriptionsList)
                } else {
                    download
                }
            )
        }
    }.flowOn(dispatcher)

    override fun getDownloadProgress(
        limit: Int,
        offset: Int,
        folderId: Long?,
        categoriesFilter: List<Int>?
    ): Flow<DownloadFolderContent> = flow {
        runNetworkCall {
            // Category ids are sent as a comma-separated list without brackets or spaces
            val categoriesRequest = categoriesFilter?.toString()?.replace(" ", "")?.removeSurrounding("[", "]")
            // folderId is narrowed with toInt, which keeps only the low 32 bits, so values outside
            // the Int range reach the API changed.
            emit(
                downloadFolderContentResponseToEntityMapper.map(
                    downloadRemoteDataSource.getDownloadFolderContent(limit, offset, folderId?.toInt(), categoriesRequest)
                )
            )
        }
    }.flowOn(dispatcher)

    override fun getDownloadsPage(
        limit: Int,
        offset: Int,
        search: String?,
        categoriesFilter: List<Int>?,
        folderPath: String?
    ): Flow<Page<Download>> = flow {
        runNetworkCall {
            // For example, listOf(3, 7) becomes "[3, 7]", then "[3,7]", then "3,7", while a null
            // filter stays null and no categories parameter value is built.
            val categoriesRequest = categoriesFilter?.toString()?.replace(" ", "")?.removeSurrounding("[", "]")
            emit(
                downloadEntityMapper.map(downloadRemoteDataSource.getDownloadList(limit, offset, search, categoriesRequest, folderPath))
            )
        }
    }.flowOn(dispatcher)

    /**
     * Unlike the public methods, it has no flowOn, so its request runs in the collector's context.
     */
    private fun getDownloadFolderList(): Flow<List<DownloadFolder>> = flow {
        runNetworkCall {
            // The cast only succeeds when the injected folder mapper is a DownloadFolderMapper;
            // otherwise it throws ClassCastException while the flow is being collected.
            emit(
                (downloadFolderResponseToEntityMapper as DownloadFolderMapper).mapList(downloadRemoteDataSource.getDownloadFolderList())
            )
        }
    }
}
