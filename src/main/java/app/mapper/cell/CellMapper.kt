/*
 * Converts a cell network response into the Cell model, copying its scalar fields in order and
 * passing each of the four member lists through one shared list mapper.
 */
package app.mapper.cell

import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.cell.model.Cell
import br.com.velrerix.data.network.model.cell.CellMemberResponse
import br.com.velrerix.data.network.model.cell.CellResponse
import br.com.velrerix.domain.model.cell.CellMember

class CellMapper(private val cellMembersMapper: ListMapper<CellMemberResponse, CellMember>) : Mapper<CellResponse, Cell> {

    override fun map(input: CellResponse): Cell {
        return Cell(
            input.id,
            input.name,
            input.image,
            input.pendingReports,
            input.currentMeetingId,
            input.nextMeetingId,
            input.currentMaterialResourceUri,
            cellMembersMapper.map(input.auxiliaries),
            cellMembersMapper.map(input.leaders),
            cellMembersMapper.map(input.participants),
            cellMembersMapper.map(input.visitors)
        )
    }

}
