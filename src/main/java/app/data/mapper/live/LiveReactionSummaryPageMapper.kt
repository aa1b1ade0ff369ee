/*
 * Maps one page of reaction summaries, together with a new transmission, into the domain page. The
 * summaries go through the injected collection mapper and the transmission through the injected
 * entity mapper, so this class only combines their results.
 */
package app.data.mapper.live

import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse
import br.com.velrerix.data.network.model.live.LiveReactionSummaryResponse
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import app.shared.core.common.mapper.CollectionMapper
import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.Mapper
import app.shared.core.domain.model.live.LiveReactionSummaryPage
import app.domain.model.live.LiveReactionSummary
import app.domain.model.live.LiveTransmission

class LiveReactionSummaryPageMapper(
    private val liveReactionSummaryMapper: CollectionMapper<LiveReactionSummaryResponse, LiveReactionSummary>,
    private val transmissionMapper: EntityMapper<LiveTransmissionResponse, LiveTransmission>
) : Mapper<LiveReactionSummaryPageResponse, LiveReactionSummaryPage> {
    override fun map(input: LiveReactionSummaryPageResponse): LiveReactionSummaryPage {
        // newTransmission is handed straight to the entity mapper, so whatever that mapper returns
        // for an absent transmission is what the page carries.
        return LiveReactionSummaryPage(
            objects = liveReactionSummaryMapper.map(input.objects),
            newTransmission = transmissionMapper.map(input.newTransmission)
        )
    }
}
