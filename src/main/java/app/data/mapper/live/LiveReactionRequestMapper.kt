/*
 * Turns a domain reaction into its request body, formatting the date with the pattern
 * yyyy-MM-dd'T'HH:mm:ss, which carries no zone offset and no fraction of a second.
 */
package app.data.mapper.live

import br.com.velrerix.data.network.model.live.LiveReactionRequest
import app.core.mapper.Mapper
import app.core.util.DateFormatter
import app.shared.core.domain.model.live.LiveReaction

class LiveReactionRequestMapper : Mapper<LiveReaction, LiveReactionRequest> {
    override fun map(input: LiveReaction): LiveReactionRequest {
        return LiveReactionRequest(
            name = input.name,
            date = DateFormatter.getString(input.date, "yyyy-MM-dd'T'HH:mm:ss")
        )
    }
}
