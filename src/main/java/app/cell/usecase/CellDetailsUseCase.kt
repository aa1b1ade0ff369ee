/*
 * Fetches one cell's details by integer id, returning the repository's Result unchanged without
 * mapping or error handling.
 */
package app.cell.usecase

import app.cell.model.CellDetails
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository

class CellDetailsUseCase(private val repository: CellManagementRepository) {
    suspend fun getCellDetails(id: Int): Result<CellDetails> = repository.getCellDetails(id)
}
