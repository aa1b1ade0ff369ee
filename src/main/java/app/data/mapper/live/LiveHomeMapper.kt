/*
 * Builds the live home model from the two lists in one response. Channels go through a list mapper
 * and finished transmissions through a paged list mapper.
 */
package app.data.mapper.live

import br.com.velrerix.data.network.model.live.LiveChannelResponse
import br.com.velrerix.data.network.model.live.LiveHomeResponse
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import app.mapper.paged.PagedListMapper
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.domain.model.live.LiveChannel
import app.shared.core.domain.model.live.LiveHome
import app.domain.model.live.LiveTransmission

class LiveHomeMapper(
    private val channelsMapper: ListMapper<LiveChannelResponse, LiveChannel>,
    private val transmissionsMapper: PagedListMapper<LiveTransmissionResponse, LiveTransmission>,
) : Mapper<LiveHomeResponse, LiveHome> {
    override fun map(input: LiveHomeResponse): LiveHome {
        // The response's channels fill newsChannels, and its transmissions, mapped with paging,
        // fill finishedTransmissions.
        return LiveHome(
            newsChannels = channelsMapper.map(input.channels),
            finishedTransmissions = transmissionsMapper.map(input.transmissions)
        )
    }
}
