/*
 * Flattens a news response, whose content sits under a nested page object, into the domain news
 * item, with an empty summary when the page has none.
 */
package app.data.mapper.home

import br.com.velrerix.data.network.model.home.HomeNewsResponse
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import app.core.mapper.Mapper
import app.domain.model.home.HomeNews

class HomeNewsMapper : Mapper<HomeNewsResponse, HomeNews> {
    override fun map(input: HomeNewsResponse): HomeNews {
        // Each small group name becomes a SmallGroup carrying only that name; a null name list
        // stays null rather than becoming empty.
        return HomeNews(
            id = input.id,
            title = input.page.title,
            summary = input.page.summary ?: "",
            image = input.page.image,
            url = input.page.url,
            mainColor = input.page.mainColor,
            smallGroupsNames = input.page.smallGroupsNames?.map { SmallGroup(null, it, null, null) },
            exclusiveContent = input.exclusiveContent
        )
    }
}
