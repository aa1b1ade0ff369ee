/*
 * Lists the filter choices for cell materials (current, next and previous), each tied to its label
 * string resource.
 */
package br.com.velrerix.presentation.cell.management.material.list

import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

enum class CellMaterialCategoryUI(@StringRes val stringRes: Int) {
    CURRENT(R.string.material_cell_hint_filter_current),
    NEXT(R.string.material_cell_hint_filter_next),
    PREVIOUS(R.string.material_cell_hint_filter_previous)
}
