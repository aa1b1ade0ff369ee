/*
 * Declares a hint cell that passes the nomenclature, which may be null, and three string resources
 * to HintCell; the last two are identical.
 */
package app.dashboard.cell.adapter

import br.com.velrerix.jesuscopy.R
import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.HintCell

internal class AuxiliariesHintCell(nomenclature: Nomenclature?) : HintCell(
    nomenclature,
    R.string.dashboard_cell_hint_auxiliaries,
    R.string.dashboard_cell_hint_auxiliaries_singular,
    R.string.dashboard_cell_hint_auxiliaries_singular
)
