/*
 * Converts a nullable list of NewsCategory into a new mutable list of CategoryItem, built from
 * each category's id and name.
 */
package news

import br.com.velrerix.models.NewsCategory
import app.core.mapper.ListMapper
import app.mobile.core.presentation.common.category.CategoryItem

class NewsCategoryMapper : ListMapper<NewsCategory, CategoryItem> {

    override fun map(input: List<NewsCategory>?): MutableList<CategoryItem> {
        val list = mutableListOf<CategoryItem>()
        val categories = input?.map { CategoryItem(it.id, it.name) }
        // A null input skips this step, so the result is an empty list, never null.
        categories?.let { list.addAll(it) }
        return list
    }
}
