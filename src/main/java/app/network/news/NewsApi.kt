/*
 * Fetches paged news filtered by category when categoryId is non-null, all news categories as a
 * BaseListResponse, and one news item by id.
 */
package app.network.news

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.models.BaseListResponse
import br.com.velrerix.models.News
import br.com.velrerix.models.NewsCategory

interface NewsApi {

    suspend fun getNews(
        ordering: String,
        page: Long,
        categoryId: Long?
    ): PagedListResponse<News>

    suspend fun getNewsCategories(): BaseListResponse<NewsCategory>

    suspend fun getNewsDetail(
        newsId: Int
    ): News
}
