/*
 * Loads the list of news categories from the news repository, returning the repository's Result
 * without mapping.
 */
package news2

import br.com.velrerix.common.model.Result
import app.data.repository.NewsRepository
import app.mobile.core.presentation.common.category.CategoryItem

class NewsCategoriesUseCase(val repository: NewsRepository) {

    suspend fun fetchCategories(): Result<List<CategoryItem>> {
        return repository.getNewsCategories()
    }
}
