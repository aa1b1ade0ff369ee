package app.core.base.domain.repository

import app.common.core.domain.model.feeling.Feeling
import app.data.repository.TicketRepository
import kotlinx.coroutines.flow.Flow

/**
 * The feeling check-ins: a new feeling is posted (and the count of reminders left unanswered starts again), the
 * follow-up of one changes it; the count grows with each reminder. As the [TicketRepository] the use cases take,
 * a feeling without an id is added, one with an id is sent on, and clearing counts one more unanswered reminder.
 */
interface FeelingRepository : TicketRepository {
    fun incrementCounter()

    override fun count(): Int

    fun postFeeling(feeling: Feeling): Flow<Feeling>

    fun patchFeeling(feeling: Feeling): Flow<Feeling>

    override fun add(feeling: Feeling): Flow<Feeling> = postFeeling(feeling)

    override fun remove(feeling: Feeling): Flow<Feeling> = patchFeeling(feeling)

    override fun clear() = incrementCounter()
}
