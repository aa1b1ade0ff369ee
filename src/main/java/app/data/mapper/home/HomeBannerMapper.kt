/*
 * Converts a banner network response into the domain banner. A missing name becomes an empty
 * string and a missing video flag becomes false.
 */
package app.data.mapper.home

import br.com.velrerix.data.network.model.home.HomeBannerResponse
import app.core.mapper.Mapper
import app.domain.model.home.HomeBanner

class HomeBannerMapper : Mapper<HomeBannerResponse, HomeBanner> {
    override fun map(input: HomeBannerResponse): HomeBanner {
        return HomeBanner(
            name = input.name ?: "",
            image = input.image,
            url = input.url,
            isVideo = input.isVideo ?: false
        )
    }
}
