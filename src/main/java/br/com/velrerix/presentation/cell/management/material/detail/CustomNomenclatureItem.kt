package br.com.velrerix.presentation.cell.management.material.detail

import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.NomenclatureCell
import br.com.velrerix.jesuscopy.R

/**
 * The material screen's title in the church's words: "Material - <cell>" by default, else the church's word for
 * material (singular) before the cell's name.
 */
class CustomNomenclatureItem(nomenclature: Nomenclature?) : NomenclatureCell(
    nomenclature,
    R.string.material_cell_detail_toolbar_title,
    R.string.material_cell_detail_toolbar_title_male,
    R.string.material_cell_detail_toolbar_title_female
) {
    val title: Int get() = resId

    override fun word(nomenclature: Nomenclature): String = nomenclature.singular ?: nomenclature.plural.orEmpty()

    /** The title's format arguments: the nomenclature word, if any, then [values]. */
    fun getTitle(values: Array<String>): Array<out Any> = arrayOf(*args, *values)
}
