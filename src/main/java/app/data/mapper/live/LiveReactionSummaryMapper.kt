/*
 * Copies a reaction summary response's name and total into the domain reaction summary, unchanged.
 */
package app.data.mapper.live

import br.com.velrerix.data.network.model.live.LiveReactionSummaryResponse
import app.core.mapper.Mapper
import app.domain.model.live.LiveReactionSummary

class LiveReactionSummaryMapper : Mapper<LiveReactionSummaryResponse, LiveReactionSummary> {
    override fun map(input: LiveReactionSummaryResponse): LiveReactionSummary {
        return LiveReactionSummary(
            name = input.name,
            total = input.total
        )
    }
}
