/*
 * Looks up a single cell material by its string id, delegating entirely to the repository and
 * returning its Result.
 */
package app.cell.usecase

import app.cell.model.CellMaterial
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository

class CellMaterialUseCase(private val repository: CellManagementRepository) {
    suspend fun getMaterial(id: String): Result<CellMaterial> = repository.getCellMaterial(id)
}
