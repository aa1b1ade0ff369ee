/*
 * Each call sends its request through NewsService and unwraps the Response with bodyOrThrow.
 * Callers therefore get only parsed bodies and must handle HttpException for failures.
 */
package br.com.velrerix.data.data_sources.news

import app.network.news.NewsApi
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.service.NewsService
import br.com.velrerix.models.BaseListResponse
import br.com.velrerix.models.News
import br.com.velrerix.models.NewsCategory
import retrofit2.HttpException
import retrofit2.Response

/** The news API over [NewsService]: a failed answer or an empty body is thrown as an HttpException. */
class NewsRemoteDataSourceImpl(private val service: NewsService) : NewsApi {

    /**
     * page and the optional categoryId are passed on unchanged.
     */
    override suspend fun getNews(ordering: String, page: Long, categoryId: Long?): PagedListResponse<News> =
        service.getNews(ordering, page, categoryId).bodyOrThrow()

    override suspend fun getNewsCategories(): BaseListResponse<NewsCategory> = service.getNewsCategories().bodyOrThrow()

    override suspend fun getNewsDetail(newsId: Int): News = service.getNewsDetail(newsId).bodyOrThrow()

    /**
     * A 2xx answer without a body, such as a 204, throws as well.
     */
    private fun <T> Response<T>.bodyOrThrow(): T {
        val body = body()
        if (!isSuccessful || body == null) throw HttpException(this)
        return body
    }
}
