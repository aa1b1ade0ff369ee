/*
 * Builds a BrideTorRequest from a PrayerRequest, passing the request type and then the
 * description, and replacing either null with an empty string.
 */
package bridetor

import br.com.velrerix.data.network.model.prayer_request.BrideTorRequest
import app.core.mapper.Mapper
import app.core.common.domain.model.prayerrequest.PrayerRequest

class BrideTorMapper : Mapper<PrayerRequest, BrideTorRequest> {
    override fun map(input: PrayerRequest) =
        BrideTorRequest(
            input.requestType ?: "",
            input.description ?: ""
        )
}
