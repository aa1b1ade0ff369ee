/*
 * Reports a completed cell meeting by bundling attendance, a note and a money amount into one
 * request, then returns the updated cell details.
 */
package app.cell.usecase

import app.cell.model.CellDetails
import app.common.core.domain.model.cell.CellMeetingReported
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.repository.CellManagementRepository

class UpdateCellMembersUseCase(private val repository: CellManagementRepository) {

    suspend fun updateMembers(
        id: Int,
        members: List<CellMember>,
        otherMembers: List<CellMember>,
        note: String,
        money: Money,
    ): Result<CellDetails> {
        // Only ids are sent, and each list keeps its order and any duplicates; present members and
        // other members travel separately.
        val presentMembersIds = members.map { it.id }
        val otherMembersIds = otherMembers.map { it.id }
        // Arguments after completed are positional, so their order must match the constructor's
        // parameter order.
        val meetingReported = CellMeetingReported(
            completed = true,
            presentMembersIds,
            otherMembersIds,
            note,
            money
        )

        return repository.updateCellMembers(id, meetingReported)
    }
}
