/*
 * Declares a suspending, paged small-group lookup that takes offset, limit and optional search
 * text and returns a paged list of responses.
 */
package app.smallgroup

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse

interface SmallGroupService2 {

    suspend fun getSmallGroups(offset: Int, limit: Int, search: String?): PagedListResponse<SmallGroupResponse>

}
