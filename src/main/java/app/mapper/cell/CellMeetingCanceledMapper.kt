/*
 * Builds the network request for cancelling a cell meeting by copying the cancel reason text,
 * cancel reason theme, meeting id and date unchanged, in that order.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import app.common.core.domain.model.cell.CellMeetingCanceled
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest

class CellMeetingCanceledMapper : Mapper<CellMeetingCanceled, CellMeetingCanceledRequest> {

    override fun map(input: CellMeetingCanceled): CellMeetingCanceledRequest {
        val cancelReasonText = input.cancelReasonText
        val cancelReasonTheme = input.cancelReasonTheme
        val meetingId = input.meetingId
        val date = input.date

        return CellMeetingCanceledRequest(cancelReasonText, cancelReasonTheme, meetingId, date)
    }

}
