/*
 * Converts a member search result into CellMemberProfile, copying full name, email, cellphone,
 * photo and resource URI unchanged, with no defaults applied.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import app.common.core.domain.model.cell.CellMemberProfile
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse

class SearchMemberCellMembershipMapper : Mapper<SearchMemberCellMembershipResponse, CellMemberProfile> {

    override fun map(input: SearchMemberCellMembershipResponse): CellMemberProfile {
        return CellMemberProfile(input.fullName, input.email, input.cellphone, input.photo, input.resourceUri)
    }

}
