package feeling

import app.common.core.domain.model.feeling.Feeling
import app.data.repository.TicketRepository
import kotlinx.coroutines.flow.Flow

class SaveFeeling(private val feelingRepository: TicketRepository) {

    /**
     * Picks the repository call by id alone; the returned flow is not collected here.
     */
    fun save(feeling: Feeling): Flow<Feeling> {
        // A feeling without an id has not been stored yet
        return if (feeling.id == null) {
            feelingRepository.add(feeling)
        } else {
            feelingRepository.remove(feeling)
        }
    }
}
