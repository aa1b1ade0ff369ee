package br.com.velrerix.presentation.nomenclature.text.button

import app.nomenclature.text.NomenclatureCell

/** A button's label: the string resource and its format arguments chosen by a nomenclature text. */
class ButtonText(cell: NomenclatureCell) {
    val resId: Int = cell.resId
    val args: Array<Any> = cell.args
}
