/*
 * Turns a BrideTorResponse back into a PrayerRequest.
 */
package bridetor

import br.com.velrerix.data.network.model.prayer_request.BrideTorResponse
import app.core.mapper.Mapper
import app.core.common.domain.model.prayerrequest.PrayerRequest

internal class BrideTorResponseMapper : Mapper<BrideTorResponse, PrayerRequest> {
    override fun map(input: BrideTorResponse): PrayerRequest {
        // Arguments are positional, with description first and then request type, so the
        // PrayerRequest constructor's parameter order decides where each value lands.
        return PrayerRequest(
            input.description,
            input.requestType
        )
    }
}
