/*
 * Converts a live network response into its domain form, using empty strings for a missing name or
 * url.
 */
package app.data.mapper.home

import br.com.velrerix.data.network.model.home.HomeLiveResponse
import br.com.velrerix.domain.model.live.LiveType
import app.core.mapper.Mapper
import app.domain.model.home.HomeLive
import java.util.Locale

class HomeLiveMapper : Mapper<HomeLiveResponse, HomeLive> {
    override fun map(input: HomeLiveResponse): HomeLive {
        // A null or blank type gives UNKNOWN; any other text is upper-cased with Locale.ROOT and
        // passed to valueOf, which throws if LiveType has no such name.
        return HomeLive(
            name = input.name ?: "",
            url = input.url ?: "",
            type = if (input.type.isNullOrBlank()) LiveType.UNKNOWN else LiveType.valueOf(input.type.uppercase(Locale.ROOT))
        )
    }
}
