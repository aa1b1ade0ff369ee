/*
 * Builds the domain feeling from a feeling response. Its plain fields are copied, and the optional
 * testimony and brideTor are passed through injected mappers.
 */
package app.mapper.feeling

import app.core.mapper.Mapper
import app.common.core.domain.model.feeling.Feeling
import app.module.core.domain.model.feeling.Testimony
import app.module.core.domain.model.prayer.BrideTor
import br.com.velrerix.data.network.model.feeling.FeelingResponse
import br.com.velrerix.data.network.model.feeling.TestimonyResponse
import br.com.velrerix.data.network.model.prayer_request.BrideTorResponse

class FeelingResponseMapper(
    private val brideTorResponseToEntityMapper: Mapper<BrideTorResponse, BrideTor>,
    private val testimonyResponseToEntityMapper: Mapper<TestimonyResponse, Testimony>
) : Mapper<FeelingResponse, Feeling> {
    override fun map(input: FeelingResponse): Feeling {
        // Each nested mapper runs only when its part is present. A null testimony or brideTor
        // stays null instead of being handed to a map method that takes non-null input.
        return Feeling(
            id = input.id,
            feelingType = input.feelingType,
            feelingGroup = input.feelingGroup,
            description = input.description,
            testimony = input.testimony?.let { testimonyResponseToEntityMapper.map(it) },
            brideTor = input.brideTor?.let { brideTorResponseToEntityMapper.map(it) }
        )
    }
}
