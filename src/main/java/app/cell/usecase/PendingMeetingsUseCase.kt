/*
 * Fetches a page of a cell's pending meetings, newest first, excluding future ones and bounded by
 * the current moment.
 */
package app.cell.usecase

import app.cell.model.CellDetails
import app.model.paging.Page
import app.core.util.DateFormatter
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository
import java.util.Calendar

class PendingMeetingsUseCase(private val repository: CellManagementRepository) {
    suspend fun getPendingMeetings(cellId: Long, page: Int, pageSize: Int): Result<Page<CellDetails>> {
        // Meetings up to the current date and time
        val date = DateFormatter.format(Calendar.getInstance(), "yyyy-MM-dd")
        val time = DateFormatter.format(Calendar.getInstance(), "HH:mm")
        // The cutoff has minute precision as yyyy-MM-dd HH:mm, so a call at 14:07 sends that day's
        // date followed by 14:07; beforeToday is false, so today's meetings are not cut off by
        // that flag.
        val beforeThis = "$date $time"

        return repository.getMeetings(
            cellId = cellId,
            page = page,
            pageSize = pageSize,
            ordering = "-date",
            beforeThis = beforeThis,
            beforeToday = false,
            includeFutureMeetings = false,
            type = CellManagementRepository.MeetingType.PENDING
        )
    }
}
