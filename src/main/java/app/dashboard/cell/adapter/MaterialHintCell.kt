/*
 * Declares a material hint cell that passes the nomenclature and three string resources to
 * HintCell; the last two are identical.
 */
package app.dashboard.cell.adapter

import br.com.velrerix.jesuscopy.R
import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.HintCell

internal class MaterialHintCell(nomenclature: Nomenclature?) : HintCell(
    nomenclature,
    R.string.dashboard_cell_hint_material,
    R.string.dashboard_cell_hint_material_singular,
    R.string.dashboard_cell_hint_material_singular
)
