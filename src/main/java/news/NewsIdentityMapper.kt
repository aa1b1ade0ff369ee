/*
 * Returns the given News unchanged, since map and validateNews both hand back the same instance.
 */
package news

import br.com.velrerix.models.News
import app.core.mapper.Mapper

internal class NewsIdentityMapper : Mapper<News, News> {
    override fun map(input: News): News {
        return validateNews(input)
    }

    fun validateNews(input: News): News {
        return input
    }
}
