/*
 * Builds the network request for reporting a meeting. It copies participants, meeting id, date and
 * observation, and splits the Money contribution into a Double amount and the currency's name.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import app.common.core.domain.model.cell.CellMeetingReported
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest

class CellMeetingReportedMapper : Mapper<CellMeetingReported, CellMeetingReportedRequest> {

    override fun map(input: CellMeetingReported): CellMeetingReportedRequest {
        val participants = input.participants
        val meetingId = input.meetingId
        val date = input.date
        val observation = input.observation
        val contribution = input.contribution.amount.toDouble()
        val currency = input.contribution.currency.name

        return CellMeetingReportedRequest(participants, meetingId, date, observation, contribution, currency)
    }

}
