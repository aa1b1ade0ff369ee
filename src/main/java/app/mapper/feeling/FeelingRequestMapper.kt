package app.mapper.feeling

import app.core.mapper.Mapper
import app.common.core.domain.model.feeling.Feeling
import app.module.core.domain.model.prayer.BrideTor
import br.com.velrerix.data.network.model.feeling.FeelingRequest
import br.com.velrerix.data.network.model.feeling.TestimonyRequest
import br.com.velrerix.data.network.model.prayer_request.BrideTorRequest

class FeelingRequestMapper(private val brideTorToRequestMapper: Mapper<BrideTor, BrideTorRequest>) : Mapper<Feeling, FeelingRequest> {
    override fun map(input: Feeling): FeelingRequest {
        // The testimony is sent whole, with its text. A missing feeling group is left out, so the
        // group the server gave stays, and an absent prayer request stays null.
        return FeelingRequest(
            description = input.description,
            feelingGroup = input.feelingGroup,
            feelingType = input.feelingType,
            id = input.id,
            testimony = input.testimony?.let { TestimonyRequest(it.id, it.description) },
            brideTor = input.brideTor?.let { brideTorToRequestMapper.map(it) }
        )
    }
}
