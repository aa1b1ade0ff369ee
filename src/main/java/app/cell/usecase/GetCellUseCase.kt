/*
 * Loads a single cell by integer id and returns the repository's Result as is.
 */
package app.cell.usecase

import app.cell.model.Cell
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository

class GetCellUseCase(private val repository: CellManagementRepository) {
    suspend fun getCell(id: Int): Result<Cell> = repository.getCell(id)
}
