package app.mobile.core.presentation.ui.cell.form.material

import app.data.model.nomenclature.Nomenclature
import app.nomenclature.text.NomenclatureCell
import br.com.velrerix.jesuscopy.R

/** The material list's CURRENT tab label: "Atual", or the church's material word (singular) by its gender. */
class CellMaterialForm(nomenclature: Nomenclature?) : NomenclatureCell(
    nomenclature,
    R.string.material_cell_hint_filter_current,
    R.string.material_cell_hint_filter_current_male,
    R.string.material_cell_hint_filter_current_female
) {
    val text: Int get() = resId

    override fun word(nomenclature: Nomenclature): String = nomenclature.singular ?: nomenclature.plural.orEmpty()
}
