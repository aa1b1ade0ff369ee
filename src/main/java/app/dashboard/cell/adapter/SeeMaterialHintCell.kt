/*
 * Declares the see-material hint cell, which passes the nomenclature and three string resources to
 * HintCell; the last two are identical.
 */
package app.dashboard.cell.adapter

import br.com.velrerix.jesuscopy.R
import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.HintCell

internal class SeeMaterialHintCell(nomenclature: Nomenclature?) : HintCell(
    nomenclature,
    R.string.dashboard_cell_hint_see_material,
    R.string.dashboard_cell_hint_see_material_singular,
    R.string.dashboard_cell_hint_see_material_singular
)
