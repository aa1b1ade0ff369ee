/*
 * Converts a live channel response into the domain channel and delegates the ongoing transmission
 * to the injected entity mapper. Missing name and description become empty strings, and missing
 * live and share flags become false. Small group names become SmallGroup values that carry only
 * the name.
 */
package app.data.mapper.live

import br.com.velrerix.data.network.model.live.LiveChannelResponse
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import br.com.velrerix.domain.model.live.LiveType
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import app.core.mapper.Mapper
import app.common.core.mapping.contract.EntityMapper
import app.domain.model.live.LiveChannel
import app.domain.model.live.LiveTransmission
import java.util.Locale

class LiveChannelMapper(
    private val transmissionMapper: EntityMapper<LiveTransmissionResponse, LiveTransmission>
) : Mapper<LiveChannelResponse, LiveChannel> {
    override fun map(input: LiveChannelResponse): LiveChannel {
        // A null or blank channelType maps to UNKNOWN. Otherwise it is upper-cased with
        // Locale.ROOT, so the result does not depend on the device locale, and an unmatched name
        // makes valueOf throw.
        return LiveChannel(
            id = input.id,
            name = input.name ?: "",
            description = input.description ?: "",
            image = input.image,
            isLive = input.isLive ?: false,
            streamUrl = input.streamUrl,
            url = input.url,
            ongoingTransmission = transmissionMapper.map(input.ongoingTransmission),
            resourceUri = input.resourceUri,
            canShare = input.canShare ?: false,
            type = if (input.channelType.isNullOrBlank()) LiveType.UNKNOWN else LiveType.valueOf(input.channelType.uppercase(Locale.ROOT)),
            smallGroupsNames = input.smallGroupsNames?.map { SmallGroup(null, it, null, null) }
        )
    }
}
