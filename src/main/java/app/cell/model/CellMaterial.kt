package app.cell.model

import app.domain.cell.CellMaterialFile
import br.com.velrerix.domain.model.cell.CellNomenclature
import java.util.Calendar

/** A cell material (the lesson of a period) and its file; [read] once it was opened on its own. */
data class CellMaterial(
    val id: Long,
    val text: String,
    val theme: String,
    val start: Calendar,
    val end: Calendar,
    val file: CellMaterialFile?,
    val resourceUri: String,
    var read: Boolean = false
) {
    val title: String get() = theme
    val description: String get() = text
    val startDate: Calendar get() = start
    val endDate: Calendar get() = end
    val attachment: CellMaterialFile? get() = file

    /** The nomenclature key whose custom word names materials. */
    val nomenclatureGroupId: String get() = CellNomenclature.MATERIAL.name
}
