/*
 * Declares the no-material hint cell, which passes the nomenclature and three string resources to
 * HintCell, all three distinct.
 */
package app.dashboard.cell.adapter

import br.com.velrerix.jesuscopy.R
import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.HintCell

internal class NoMaterialHintCell(nomenclature: Nomenclature?) : HintCell(
    nomenclature,
    R.string.dashboard_cell_hint_no_material,
    R.string.dashboard_cell_hint_no_material_singular_male,
    R.string.dashboard_cell_hint_no_material_singular_female
)
