package app.network.cell

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest
import br.com.velrerix.data.network.model.cell.CellMeetingResponse

/**
 * All calls suspend; the single read may return null, while reportCellMeeting always yields a
 * non-null meeting.
 */
interface CellMeetingApi {

    /**
     * Nullable result, so callers must handle a missing meeting.
     */
    suspend fun getCellMeeting(
        cellMeetingId: Int
    ): CellMeetingResponse?

    suspend fun getCellMeetingList(
        cellId: Long,
        page: Int,
        pageSize: Int,
        ordering: String,
        search: String?,
        isActive: Boolean?,
        includeCanceled: Boolean?
    ): PagedListResponse<CellMeetingResponse>?

    suspend fun reportCellMeeting(
        cellMeetingId: Int,
        request: CellMeetingReportedRequest
    ): CellMeetingResponse

    /**
     * Returns nothing, unlike reportCellMeeting, so any refreshed meeting must be fetched
     * separately.
     */
    suspend fun cancelCellMeeting(
        cellMeetingId: Int,
        request: CellMeetingCanceledRequest
    )

}
