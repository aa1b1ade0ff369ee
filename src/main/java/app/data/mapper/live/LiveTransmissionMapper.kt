/*
 * Converts a transmission response into the domain transmission, turning start and end into dates
 * through DateFormatter.getDateFromDateIso.
 */
package app.data.mapper.live

import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import app.core.mapper.Mapper
import app.core.util.DateFormatter
import app.domain.model.live.LiveTransmission

class LiveTransmissionMapper : Mapper<LiveTransmissionResponse, LiveTransmission> {
    override fun map(input: LiveTransmissionResponse): LiveTransmission {
        // Description defaults to empty and isLive to false. Small group names become name-only
        // SmallGroup values, and a null name list stays null.
        return LiveTransmission(
            id = input.id,
            name = input.name,
            description = input.description ?: "",
            start = DateFormatter.getDateFromDateIso(input.start),
            end = DateFormatter.getDateFromDateIso(input.end),
            isLive = input.isLive ?: false,
            urlLive = input.urlLive,
            smallGroupsNames = input.smallGroupsNames?.map { SmallGroup(null, it, null, null) }
        )
    }
}
