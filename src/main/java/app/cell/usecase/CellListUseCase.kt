/*
 * Loads all cells from the repository and returns its Result unchanged, with no filtering or
 * paging.
 */
package app.cell.usecase

import app.cell.model.Cell
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository

class CellListUseCase(private val repository: CellManagementRepository) {
    suspend fun getCellList(): Result<List<Cell>> = repository.getCellList()
}
