/*
 * Copies a testimony response's id and description into the domain testimony, with no defaults or
 * conversion.
 */
package app.mapper.feeling

import app.core.mapper.Mapper
import app.module.core.domain.model.feeling.Testimony
import br.com.velrerix.data.network.model.feeling.TestimonyResponse

class TestimonyResponseMapper : Mapper<TestimonyResponse, Testimony> {
    override fun map(input: TestimonyResponse): Testimony {
        return Testimony(
            id = input.id,
            description = input.description
        )
    }
}
