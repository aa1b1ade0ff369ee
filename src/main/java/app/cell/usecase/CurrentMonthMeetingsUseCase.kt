/*
 * Fetches a page of a cell's meetings of every type, newest first, up to the end of the current
 * month.
 */
package app.cell.usecase

import app.cell.model.CellDetails
import app.model.paging.Page
import app.core.util.DateFormatter
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.repository.CellManagementRepository
import java.util.Calendar

class CurrentMonthMeetingsUseCase(private val repository: CellManagementRepository) {
    suspend fun getMonthMeetings(cellId: Long, page: Int, pageSize: Int): Result<Page<CellDetails>> {
        // Last day, hour and minute of the current month
        val calendar = Calendar.getInstance()
        // Day, then hour, then minute are raised to their maxima, so in a 30-day month the cutoff
        // reads day 30 at 23:59; seconds stay as they were, since the format drops them.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE))
        val date = DateFormatter.format(calendar, "yyyy-MM-dd")
        val time = DateFormatter.format(calendar, "HH:mm")
        // Date and time are joined by one space into the beforeThis cutoff, while the other two
        // date filters stay null.
        val beforeThis = "$date $time"

        return repository.getMeetings(
            cellId = cellId,
            page = page,
            pageSize = pageSize,
            ordering = "-date",
            beforeThis = beforeThis,
            beforeToday = null,
            includeFutureMeetings = null,
            type = CellManagementRepository.MeetingType.ALL
        )
    }
}
