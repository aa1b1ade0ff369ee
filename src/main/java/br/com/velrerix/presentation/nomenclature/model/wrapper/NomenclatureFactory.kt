package br.com.velrerix.presentation.nomenclature.model.wrapper

import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.NomenclatureCell
import br.com.velrerix.jesuscopy.R

/**
 * The drawer's cells item title: the default wording with no nomenclature, else the male or female wording with the
 * church's plural word as its argument.
 */
class NomenclatureFactory(nomenclature: Nomenclature?) : NomenclatureCell(
    nomenclature,
    R.string.menu_cells_default,
    R.string.menu_cells_male,
    R.string.menu_cells_female
) {
    val resourceId: Int get() = resId
    val params: Array<Any> get() = args
}
