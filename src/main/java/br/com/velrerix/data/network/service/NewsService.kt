package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.models.BaseListResponse
import br.com.velrerix.models.News
import br.com.velrerix.models.NewsCategory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The church's news: a page of the app's news (newest first, optionally of one category), its categories, one news item. */
interface NewsService {
    @GET("api/v1/news/?order_by=-id")
    suspend fun getNews(
        @Query("bundle_id") bundleId: String,
        @Query("offset") offset: Long,
        @Query("category") categoryId: Long?
    ): Response<PagedListResponse<News>>

    @GET("api/v1/news_category/?disabled=false")
    suspend fun getNewsCategories(): Response<BaseListResponse<NewsCategory>>

    @GET("api/v1/news/{id}/")
    suspend fun getNewsDetail(@Path("id") id: Int): Response<News>
}
