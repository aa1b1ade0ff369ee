/*
 * Serves news by calling the remote NewsApi and converting each answer for callers. A single item
 * comes back as a cold Flow run on the IO dispatcher. Paged lists and categories are suspend calls
 * whose mapped values are wrapped in Result.Success inside networkCall.
 */
package br.com.velrerix.data.repository

import news.NewsCategoryMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.news.NewsApi
import app.model.paging.Page
import app.data.repository.NewsRepository
import app.mobile.core.presentation.common.category.CategoryItem
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.networkCall
import br.com.velrerix.data.network.util.networkFlowCall
import br.com.velrerix.models.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The constructor parameters are only copied into the private fields by the init block at the end
 * of the class.
 */
class NewsRepositoryImpl(newsRemoteDataSource: NewsApi,
                         pagedListResponseToPagedListMapper: PagedListResponseMapper<News, News>,
                         newsCategoryToCategoryTypeMapper: NewsCategoryMapper) :
    NewsRepository {

    private val newsRemoteDataSource: NewsApi
    private val pagedListResponseMapper: PagedListResponseMapper<News, News>
    private val newsCategoryMapper: NewsCategoryMapper

    /**
     * The flow is cold, so each collection sends one getNewsDetail request and emits one News.
     * flowOn moves only that upstream work to IO, and the collector stays on its own context.
     */
    override fun observeNews(newsId: Int): Flow<News> {
        return flow {
            networkFlowCall {
                emit(newsRemoteDataSource.getNewsDetail(newsId))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The offset and a null category are passed to the API unchanged, and pagedListResponseMapper
     * turns the raw response into a Page.
     */
    override suspend fun getNews(bundleId: String, offset: Long, category: Long?): Result<Page<News>> {
        return networkCall<Result<Page<News>>> {
            Result.Success(
                pagedListResponseMapper.map(
                    newsRemoteDataSource.getNews(
                        bundleId,
                        offset,
                        category
                    )
                )
            )
        }
    }

    override suspend fun getNewsCategories(): Result<List<CategoryItem>> {
        return networkCall<Result<List<CategoryItem>>> {
            // Only the objects list of the categories response is mapped. Any other field of that
            // response is dropped.
            Result.Success(
                newsCategoryMapper.map(
                    newsRemoteDataSource.getNewsCategories().objects
                )
            )
        }
    }

    /**
     * The fields are declared without initializers, so this block must assign each of them.
     */
    init {
        this.newsRemoteDataSource = newsRemoteDataSource
        pagedListResponseMapper = pagedListResponseToPagedListMapper
        newsCategoryMapper = newsCategoryToCategoryTypeMapper
    }
}
