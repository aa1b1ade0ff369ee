/*
 * Fetches one cell member from the repository using three string identifiers, forwarded in the
 * same order they arrive.
 */
package app.cell.usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.repository.CellManagementRepository

class GetCellMemberUseCase(private val repository: CellManagementRepository) {
    suspend fun getCellMember(cellId: String, id: String, memberId: String): Result<CellMember> =
        repository.getCellMember(cellId, id, memberId)
}
