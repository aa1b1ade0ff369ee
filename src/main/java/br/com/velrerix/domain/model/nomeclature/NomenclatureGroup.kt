package br.com.velrerix.domain.model.nomeclature

import app.data.model.nomenclature.Nomenclature
import br.com.velrerix.domain.model.cell.CellNomenclature

/**
 * The church's stored nomenclatures. A key is looked up by the nomenclature's `field`, compared
 * with the key's name ignoring case; a key the church did not rename gives null, and the text
 * factories then fall back to their default wording.
 */
class NomenclatureGroup(val nomenclatures: List<Nomenclature>) {

    fun get(key: CellNomenclature): Nomenclature? =
        nomenclatures.firstOrNull { it.field.equals(key.name, ignoreCase = true) }

    val cellNomenclature: Nomenclature? get() = get(CellNomenclature.CELL)

    fun <T> find(factory: (Nomenclature?) -> T, key: CellNomenclature): T = factory(get(key))

    fun <T> getCustomNomenclature(factory: (Nomenclature?) -> T, key: CellNomenclature): T = find(factory, key)

    fun <T> toCustomNomenclature(factory: (Nomenclature?) -> T, key: CellNomenclature): T = find(factory, key)
}
