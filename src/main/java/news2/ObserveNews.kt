/*
 * Streams news items for one category id as a Flow, delegating straight to the repository's
 * observer.
 */
package news2

import br.com.velrerix.models.News
import app.data.repository.NewsRepository
import kotlinx.coroutines.flow.Flow

class ObserveNews(private val repository: NewsRepository) {

    fun observeNews(categoryId: Int): Flow<News> {
        return repository.observeNews(categoryId)
    }
}
