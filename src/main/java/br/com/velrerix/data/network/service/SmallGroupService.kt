package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The church's small groups, optionally only those holding a kind of content. */
interface SmallGroupService {
    @GET("api/v1/small_group/")
    suspend fun getSmallGroups(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("has_content_of") hasContentOf: String?
    ): PagedListResponse<SmallGroupResponse>
}
