/*
 * Loads one page of live transmissions from the live repository. Nothing is sent by this class; it
 * only reads a list.
 */
package live

import br.com.velrerix.common.model.Result
import app.data.repository.LiveRepository
import br.com.velrerix.domain.model.base.PagingState
import app.model.paging.Page
import app.domain.model.live.LiveTransmission

class SubmitReaction(val repository: LiveRepository) {

    /**
     * A null paging state is passed on as is, and the repository decides which page that means.
     */
    suspend fun submitReaction(pageParam: PagingState?): Result<Page<LiveTransmission>> {
        return repository.getLiveList(pageParam)
    }
}
