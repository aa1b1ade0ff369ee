/*
 * Loads the event category list by delegating directly to the repository.
 */
package event

import app.data.repository.EventRepository

class CategoryListUseCase(private val repository: EventRepository) {
    suspend fun getCategories() = repository.getCategoryList()
}
