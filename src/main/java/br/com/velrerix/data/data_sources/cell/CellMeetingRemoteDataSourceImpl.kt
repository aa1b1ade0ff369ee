/*
 * Forwards the cell meeting calls to CellService with unchanged arguments. Reads and reporting
 * return the service's result as it is, while cancelling returns nothing and turns a
 * non-successful status into an HttpException.
 */
package br.com.velrerix.data.data_sources.cell

import app.network.cell.CellMeetingApi
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest
import br.com.velrerix.data.network.service.CellService
import retrofit2.HttpException

/** The cell meeting data source over the cell service. */
class CellMeetingRemoteDataSourceImpl(private val service: CellService) : CellMeetingApi {
    override suspend fun getCellMeeting(cellMeetingId: Int) = service.getCellMeeting(cellMeetingId)

    /**
     * orderBy is required, while date, isReported and canceled may be null and are passed on as
     * given.
     */
    override suspend fun getCellMeetingList(
        cellId: Long, limit: Int, offset: Int, orderBy: String, date: String?, isReported: Boolean?, canceled: Boolean?
    ) = service.getCellMeetingList(cellId, limit, offset, orderBy, date, isReported, canceled)

    override suspend fun reportCellMeeting(cellMeetingId: Int, cellMeetingReportedRequest: CellMeetingReportedRequest) =
        service.reportCellMeeting(cellMeetingId, cellMeetingReportedRequest)

    override suspend fun cancelCellMeeting(cellMeetingId: Int, cellMeetingCanceledRequest: CellMeetingCanceledRequest) {
        // Only the status is checked; the body of the cancel response is discarded.
        service.cancelCellMeeting(cellMeetingId, cellMeetingCanceledRequest).let { if (!it.isSuccessful) throw HttpException(it) }
    }
}
