/*
 * Declares suspend calls for news categories and for News pages by type, page and optional size,
 * plus a Flow of News keyed by an integer.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.News
import app.model.paging.Page
import app.mobile.core.presentation.common.category.CategoryItem
import kotlinx.coroutines.flow.Flow

interface NewsRepository {

    suspend fun getNewsCategories(): Result<List<CategoryItem>>

    suspend fun getNews(type: String, page: Long, size: Long?): Result<Page<News>>

    fun observeNews(painType: Int): Flow<News>
}
