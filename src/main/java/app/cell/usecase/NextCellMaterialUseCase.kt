/*
 * Asks the repository for the page of cell materials that follows a given material, tagged with
 * the NEXT material type.
 */
package app.cell.usecase

import app.cell.model.CellMaterial
import app.model.paging.Page
import app.common.core.domain.model.date.BirthDate
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository

class NextCellMaterialUseCase(private val repository: CellManagementRepository) {
    /**
     * materialId defaults to 0, and a default-constructed BirthDate is created on each call and
     * sent along with it.
     */
    suspend fun getNextMaterial(cellId: Long, materialId: Long = 0): Result<Page<CellMaterial>> = repository.getMaterials(
        cellId = cellId,
        birthDateModel = BirthDate(),
        materialId = materialId,
        materialType = CellManagementRepository.MaterialType.NEXT
    )
}
