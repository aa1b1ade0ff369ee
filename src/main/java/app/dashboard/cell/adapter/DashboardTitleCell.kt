/*
 * Declares the dashboard title cell, which passes the nomenclature and three string resources, two
 * of them distinct, to NomenclatureCell.
 */
package app.dashboard.cell.adapter

import br.com.velrerix.jesuscopy.R
import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.NomenclatureCell

internal class DashboardTitleCell(nomenclature: Nomenclature?) : NomenclatureCell(
    nomenclature,
    R.string.dashboard_cell_title,
    R.string.dashboard_cell_title_nomenclature_plural_male,
    R.string.dashboard_cell_title_nomenclature_plural_female
)
