/*
 * Converts a material file response into CellMaterialFile and replaces a null theme with an empty
 * string.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import app.domain.cell.CellMaterialFile
import br.com.velrerix.data.network.model.cell.CellMaterialFileResponse

class CellMaterialFileMapper : Mapper<CellMaterialFileResponse, CellMaterialFile> {

    override fun map(input: CellMaterialFileResponse): CellMaterialFile {
        // The fourth argument is an empty string for every input, unlike
        // CellMeetingMaterialFileMapper, which fills it from the response.
        return CellMaterialFile(input.name, input.url, input.theme ?: "", "")
    }

}
