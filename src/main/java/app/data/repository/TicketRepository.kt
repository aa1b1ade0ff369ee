/*
 * Declares a store of Feeling items. add and remove return Flows of Feeling, while count and clear
 * are synchronous.
 */
package app.data.repository

import app.common.core.domain.model.feeling.Feeling
import kotlinx.coroutines.flow.Flow

interface TicketRepository {

    fun add(feeling: Feeling): Flow<Feeling>

    fun remove(feeling: Feeling): Flow<Feeling>

    fun count(): Int

    fun clear()
}
