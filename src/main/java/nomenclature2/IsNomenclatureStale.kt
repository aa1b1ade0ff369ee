package nomenclature2

import app.data.repository.NomenclatureRepository
import java.util.Calendar
import java.util.Date

class IsNomenclatureStale(private val repository: NomenclatureRepository) {

    // Stale when never synced or when the last sync is more than 12 hours old
    suspend fun isStale(): Boolean {
        val now = Date()
        val lastSyncDate = repository.getSelectedDate()
        // An epoch-zero date marks a store that was never synced.
        if (lastSyncDate.time == 0L) {
            return true
        }

        val lastSyncCalendar = Calendar.getInstance().apply {
            time = lastSyncDate
        }
        // Example: a sync at 08:00 counts as stale only after 20:00, since after() is strict.
        lastSyncCalendar.add(Calendar.HOUR_OF_DAY, 12)

        return now.after(lastSyncCalendar.time)
    }
}
