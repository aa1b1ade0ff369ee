/*
 * Requests a page of a cell's filled meetings, newest first, restricted to dates before today and
 * excluding future meetings; no explicit cutoff string is sent, unlike the pending and
 * current-month queries.
 */
package app.cell.usecase

import app.cell.model.CellDetails
import app.model.paging.Page
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository

class FilledMeetingsUseCase(private val repository: CellManagementRepository) {
    suspend fun getFilledMeetings(cellId: Long, page: Int, pageSize: Int): Result<Page<CellDetails>> = repository.getMeetings(
        cellId = cellId,
        page = page,
        pageSize = pageSize,
        ordering = "-date",
        beforeThis = null,
        beforeToday = true,
        includeFutureMeetings = false,
        type = CellManagementRepository.MeetingType.FILLED
    )
}
