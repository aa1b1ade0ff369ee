/*
 * Deletes a cell membership by integer id and returns the repository's Unit Result without further
 * checks.
 */
package app.cell.usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository
import kotlin.Unit

class RemoveCellMemberUseCase(private val repository: CellManagementRepository) {
    suspend fun removeMember(id: Int): Result<Unit> = repository.deleteCellMembership(id)
}
