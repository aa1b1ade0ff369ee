package app.mapper.feeling

import app.core.mapper.Mapper
import app.common.core.domain.model.feeling.Feeling
import app.module.core.domain.model.prayer.BrideTor
import br.com.velrerix.data.network.model.feeling.FeelingRequest
import br.com.velrerix.data.network.model.prayer_request.BrideTorRequest

class FeelingRequestMapper(private val brideTorToRequestMapper: Mapper<BrideTor, BrideTorRequest>) : Mapper<Feeling, FeelingRequest> {
    override fun map(input: Feeling): FeelingRequest {
        // Only the testimony's id is sent, not the whole testimony. A missing feeling group
        // becomes an empty string, and an absent prayer request stays null.
        return FeelingRequest(
            description = input.description,
            feelingGroup = input.feelingGroup ?: "",
            feelingType = input.feelingType,
            id = input.id,
            testimonyId = input.testimony?.id,
            brideTor = input.brideTor?.let { brideTorToRequestMapper.map(it) }
        )
    }
}
