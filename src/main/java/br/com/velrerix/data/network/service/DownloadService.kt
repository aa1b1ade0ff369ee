/*
 * Declares the download calls as suspend Retrofit functions that return parsed bodies, so a failed
 * status reaches the caller as a thrown HttpException. The lists page by limit and offset.
 * Retrofit drops any nullable query argument left null from the URL, so callers can leave out a
 * filter. The folder list comes whole, as a plain list with no paging.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The download endpoints: downloads, their file (counted against the person's plan), folders and categories. */
interface DownloadService {

    @GET("api/v1/download/{id}/")
    suspend fun getDownload(@Path("id") downloadId: Int): DownloadResponse

    /**
     * Answers with a DownloadResponse, like getDownload. verify_plans is always sent, while plan
     * is sent only when planId is not null.
     */
    @GET("api/v1/download/{id}/file/")
    suspend fun getDownloadFile(
        @Path("id") downloadId: Int,
        @Query("verify_plans") verifyPlans: Boolean,
        @Query("plan") planId: Int?
    ): DownloadResponse

    @GET("api/v1/download/")
    suspend fun getDownloadList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("title__icontains") search: String?,
        @Query("categories__in") categories: String?,
        @Query("folder_path") folderPath: String?
    ): PagedListResponse<DownloadResponse>

    @GET("api/v1/download_folder/content/")
    suspend fun getDownloadFolderContent(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("folder") folderId: Int?,
        @Query("categories__in") categories: String?
    ): DownloadFolderContentResponse

    /**
     * Both paging arguments are nullable; when both are null, the request carries no paging query
     * at all.
     */
    @GET("api/v1/download_category/")
    suspend fun getDownloadCategories(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): PagedListResponse<DownloadCategoryResponse>

    @GET("api/v1/download_folder/all/")
    suspend fun getDownloadFolderList(): List<DownloadFolderResponse>
}
