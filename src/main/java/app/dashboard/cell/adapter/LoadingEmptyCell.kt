/*
 * Declares the loading-empty message cell, which passes the nomenclature and three resources to
 * NomenclatureCell; the last two are identical.
 */
package app.dashboard.cell.adapter

import br.com.velrerix.jesuscopy.R
import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.NomenclatureCell

internal class LoadingEmptyCell(nomenclature: Nomenclature?): NomenclatureCell(
    nomenclature,
    R.string.dashboard_cell_msg_loading_empty,
    R.string.dashboard_cell_msg_loading_empty_plural,
    R.string.dashboard_cell_msg_loading_empty_plural
)
