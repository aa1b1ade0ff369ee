/*
 * Declares suspend calls that fetch a LiveReaction2 by group id and save LiveReaction lists under
 * a group id, each answered inside a Result.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import app.shared.core.domain.model.live.LiveReaction
import app.shared.core.domain.model.live.LiveReactionSummaryPage as LiveReaction2

interface ChurchRepository {

    suspend fun getGroup(id: Long): Result<LiveReaction2>

    suspend fun saveGroups(groupId: Long, liveReactions: List<LiveReaction>): Result<LiveReaction2>
}
