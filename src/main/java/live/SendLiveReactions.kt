/*
 * Sends a list of reaction images for one live id to the church repository's group save and
 * returns the resulting summary page.
 */
package live

import br.com.velrerix.common.model.Result
import app.data.repository.ChurchRepository
import app.shared.core.domain.model.live.LiveReactionSummaryPage as LiveReaction
import app.shared.core.domain.model.live.LiveReaction as LiveReactionImage

class SendLiveReactions(private val liveReactionRepository: ChurchRepository) {
    /**
     * Because of the import aliases, LiveReaction here is the summary page and LiveReactionImage
     * is a single reaction.
     */
    suspend fun send(id: Long, images: List<LiveReactionImage>): Result<LiveReaction> {
        return liveReactionRepository.saveGroups(id, images)
    }
}
