/*
 * Builds the network body for a prayer request from the domain entity by copying memberId,
 * requestContent and showName by name, with no other change.
 */
package app.mapper.requestprayer

import app.core.mapper.Mapper
import app.mobile.core.domain.model.requestprayer.RequestPrayerEntity
import br.com.velrerix.data.network.model.requestprayer.RequestBrideTor

class RequestPrayerMapper : Mapper<RequestPrayerEntity, RequestBrideTor> {

    override fun map(input: RequestPrayerEntity): RequestBrideTor {
        return RequestBrideTor(
            memberId = input.memberId,
            requestContent = input.requestContent,
            showName = input.showName
        )
    }

}
