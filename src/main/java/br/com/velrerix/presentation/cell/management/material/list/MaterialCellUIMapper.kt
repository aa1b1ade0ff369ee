/*
 * Maps each CellMaterial, in order, to one MaterialCellUI. The subtitle is a string resource
 * filled with the start and end dates, each formatted as dd/MM/yyyy. A material without an
 * attachment gets a null attachment name and an empty uri. resourceUri is never set here, so it
 * keeps its default.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.content.Context
import app.cell.model.CellMaterial
import app.shared.core.common.mapper.CollectionMapper
import br.com.velrerix.common.extension.formatDate
import br.com.velrerix.jesuscopy.R

/** The cell's materials as the material list shows them, the period as their subtitle. */
class MaterialCellUIMapper(private val context: Context) : CollectionMapper<CellMaterial, MaterialCellUI> {
    /**
     * An empty input gives an empty list, and the output is always the same size as the input.
     */
    override fun map(input: List<CellMaterial>): List<MaterialCellUI> = input.map { material ->
        MaterialCellUI(
            id = material.id,
            title = material.title,
            subtitle = context.getString(
                R.string.material_cell_hint_subtitle,
                material.startDate.formatDate("dd/MM/yyyy"),
                material.endDate.formatDate("dd/MM/yyyy")
            ),
            description = material.description,
            attachmentName = material.attachment?.name,
            nomenclatureGroupId = material.nomenclatureGroupId,
            attachmentUri = material.attachment?.uri.orEmpty()
        )
    }
}
