package app.common.core.domain.model.cell

import br.com.velrerix.domain.model.currency.Money

/**
 * A meeting's report: the members present (ids), the others who came, the notes and the offering.
 * [meetingId] and [date] go along when the caller knows them.
 */
data class CellMeetingReported(
    val completed: Boolean,
    val participants: List<Long>,
    val otherMembers: List<Long>,
    val observation: String,
    val contribution: Money,
    val meetingId: Int? = null,
    val date: String? = null
)
