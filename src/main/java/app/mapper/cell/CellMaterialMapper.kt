/*
 * Converts a material response into CellMaterial, parsing the start and end strings as dates and
 * handing the optional file to an injected file mapper.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import app.core.util.DateFormatter
import app.cell.model.CellMaterial
import app.domain.cell.CellMaterialFile
import br.com.velrerix.data.network.model.cell.CellMaterialFileResponse
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import java.util.Calendar

class CellMaterialMapper(private val cellMaterialFileResponseToCellMaterialFileMapper: Mapper<CellMaterialFileResponse, CellMaterialFile>) : Mapper<CellMaterialResponse, CellMaterial> {

    override fun map(input: CellMaterialResponse): CellMaterial {
        val id = input.id
        val text = input.text
        val theme = input.theme
        // Both dates are parsed with the pattern yyyy-MM-dd, so the response must give a
        // four-digit year, month and day separated by hyphens.
        val start: Calendar = DateFormatter.getDateFromString(input.start, "yyyy-MM-dd")
        val end: Calendar = DateFormatter.getDateFromString(input.end, "yyyy-MM-dd")
        // A null file stays null, and the file mapper runs only when the response has a file.
        val file = input.file?.let { cellMaterialFileResponseToCellMaterialFileMapper.map(it) }
        val resourceUri = input.resourceUri

        return CellMaterial(id, text, theme, start, end, file, resourceUri)
    }

}
