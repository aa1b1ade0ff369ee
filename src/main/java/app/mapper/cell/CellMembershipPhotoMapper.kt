/*
 * Converts a membership photo into its request form by copying the cropped photo, the photo name
 * and the cropped photo name, in that order and unchanged.
 */
package app.mapper.cell

import app.core.mapper.Mapper
import app.domain.cell.CellMembershipPhoto
import br.com.velrerix.data.network.model.cell.CellMembershipPhotoRequest

class CellMembershipPhotoMapper : Mapper<CellMembershipPhoto, CellMembershipPhotoRequest> {

    override fun map(input: CellMembershipPhoto): CellMembershipPhotoRequest {
        val croppedPhoto = input.croppedPhoto
        val photoName = input.photoName
        val croppedPhotoName = input.croppedPhotoName

        return CellMembershipPhotoRequest(croppedPhoto, photoName, croppedPhotoName)
    }

}
