/*
 * Declares suspend calls for a page of live transmissions driven by an optional PagingState, and
 * for the LiveHome data, both wrapped in Result.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.base.PagingState
import app.model.paging.Page
import app.shared.core.domain.model.live.LiveHome
import app.domain.model.live.LiveTransmission

interface LiveRepository {

    suspend fun getLiveList(pagingState: PagingState?): Result<Page<LiveTransmission>>

    suspend fun getLiveHome(): Result<LiveHome>
}
