/*
 * Fetches one page of news for a page number and an optional category, scoped to this app's bundle
 * id.
 */
package news2

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.News
import app.data.repository.NewsRepository
import app.core.common.infra.util.AppInfo
import app.model.paging.Page

class FetchNews(val repository: NewsRepository) {

    suspend fun fetchNews(nextPage: Long, categoryId: Long?): Result<Page<News>> {
        // The bundle id is read from the shared AppInfo instance on every call and is never cached
        // here.
        val bundleId = AppInfo.instance.bundleId
        return repository.getNews(bundleId, nextPage, categoryId)
    }
}
