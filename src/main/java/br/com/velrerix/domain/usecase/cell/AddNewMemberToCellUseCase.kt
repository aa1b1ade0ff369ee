package br.com.velrerix.domain.usecase.cell

import app.common.core.domain.model.cell.CellMembership
import app.domain.cell.CellMembershipPhoto
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.repository.CellManagementRepository

/**
 * Joins a new person to a cell as a participant or a visitor ([status], as the server names it), with their
 * details and, when taken, their cropped photo (a base64 JPEG data URI).
 */
class AddNewMemberToCellUseCase(private val repository: CellManagementRepository) {
    suspend fun execute(
        cellId: Int,
        status: String,
        name: String,
        birthDate: String,
        email: String,
        cellPhone: String,
        sms: Boolean,
        photoBase64: String?
    ): Result<CellMember> {
        val photo = photoBase64?.let {
            val fileName = name.trim().lowercase().replace(Regex("[^a-z0-9]+"), "_") + ".jpg"
            CellMembershipPhoto(it, fileName, "cropped_$fileName")
        }
        val membership = CellMembership(name.trim(), email.trim(), cellPhone, birthDate, null, sms, photo)
        return repository.postMeetingMembership(cellId.toString(), status, membership)
    }
}
