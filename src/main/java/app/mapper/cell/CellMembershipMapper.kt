/*
 * Converts a CellMembership into its network request. It copies name, email, cellphone, birth
 * date, marital status and the WhatsApp flag, and turns the optional photo into a photo request
 * through the injected photo mapper.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import app.common.core.domain.model.cell.CellMembership
import app.domain.cell.CellMembershipPhoto
import br.com.velrerix.data.network.model.cell.CellMembershipPhotoRequest
import br.com.velrerix.data.network.model.cell.CellMembershipRequest

class CellMembershipMapper(private val cellMembershipPhotoMapper: Mapper<CellMembershipPhoto, CellMembershipPhotoRequest>) : Mapper<CellMembership, CellMembershipRequest> {

    override fun map(input: CellMembership): CellMembershipRequest {
        val name = input.name
        val email = input.email
        val cellphone = input.cellphone
        val birthDate = input.birthDate
        val maritalStatus = input.maritalStatus
        val hasWhatsApp = input.hasWhatsApp
        // When the membership has no photo, the request's photo is null and the photo mapper is
        // not called.
        val photo = input.photo?.let { cellMembershipPhotoMapper.map(it) }

        return CellMembershipRequest(
            name,
            email,
            cellphone,
            birthDate,
            maritalStatus,
            hasWhatsApp,
            photo
        )
    }

}
