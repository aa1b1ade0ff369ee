/*
 * Converts a meeting material file response into CellMaterialFile and replaces each null name,
 * URL, theme or resource URI with an empty string, so no argument is null.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import app.domain.cell.CellMaterialFile
import br.com.velrerix.data.network.model.cell.CellMeetingMaterialFileResponse

class CellMeetingMaterialFileMapper : Mapper<CellMeetingMaterialFileResponse, CellMaterialFile> {

    override fun map(input: CellMeetingMaterialFileResponse): CellMaterialFile {
        return CellMaterialFile(input.name ?: "", input.url ?: "", input.theme ?: "", input.resourceUri ?: "")
    }

}
