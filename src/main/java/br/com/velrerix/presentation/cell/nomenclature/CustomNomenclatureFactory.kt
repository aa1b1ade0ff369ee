package br.com.velrerix.presentation.cell.nomenclature

import app.data.model.nomenclature.Nomenclature

/**
 * The cell nomenclature a text follows: the church's own, or none (null) when the church did not rename it, in which
 * case the texts keep their default wording.
 */
class CustomNomenclatureFactory(private val nomenclature: Nomenclature?) {
    fun create(): Nomenclature? = nomenclature
}
