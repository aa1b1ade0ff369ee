package br.com.velrerix.domain.model.cell

/** The cell words a church may rename (its nomenclature keys). */
enum class CellNomenclature {
    CELL,
    CELL_LEADER,
    AUXILIARY,
    MATERIAL
}
