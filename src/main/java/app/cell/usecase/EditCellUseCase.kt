/*
 * Renames a cell and sets its description, always sending it as public with animation servers
 * enabled.
 */
package app.cell.usecase

import app.common.core.domain.model.cell.CellMeetingCanceled
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository
import kotlin.Unit

class EditCellUseCase(private val repository: CellManagementRepository) {
    suspend fun editCell(id: Long, name: String, description: String?): Result<Unit> {
        val request = CellMeetingCanceled(
            animationServers = true,
            isPublic = true,
            name = name,
            description = description
        )

        // The Long id is narrowed with toInt, so ids beyond the Int range wrap around instead of
        // failing.
        return repository.editCell(id.toInt(), request)
    }
}
