/*
 * Declares the material-available hint cell, which passes the nomenclature and three string
 * resources to HintCell; the last two are identical.
 */
package app.dashboard.cell.adapter

import br.com.velrerix.jesuscopy.R
import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.HintCell

internal class MaterialAvailableHintCell(nomenclature: Nomenclature?) : HintCell(
    nomenclature,
    R.string.dashboard_cell_hint_material_available,
    R.string.dashboard_cell_hint_material_available_singular,
    R.string.dashboard_cell_hint_material_available_singular
)
