/*
 * Converts a cell member response into CellMember and fills three nullable fields with defaults:
 * membership id 0, membership URI empty and accepted false.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import br.com.velrerix.data.network.model.cell.CellMemberResponse
import br.com.velrerix.domain.model.cell.CellMember

class CellMemberMapper : Mapper<CellMemberResponse, CellMember> {

    override fun map(input: CellMemberResponse): CellMember {
        val id = input.id
        // A member without a membership id gets 0L, so a missing id and a zero id look the same
        // afterwards.
        val membershipId = input.membershipId ?: 0L
        val name = input.name
        val cellphone = input.cellphone
        val email = input.email
        val hasWhatsApp = input.hasWhatsApp
        val photo = input.photo
        val resourceUri = input.resourceUri
        val membershipUri = input.membershipUri ?: ""
        val accepted = input.acceptedJesus ?: false

        // Photo is passed before hasWhatsApp, the reverse of the order in which they are read.
        return CellMember(id, membershipId, name, cellphone, email, photo, hasWhatsApp, resourceUri, membershipUri, accepted)
    }

}
