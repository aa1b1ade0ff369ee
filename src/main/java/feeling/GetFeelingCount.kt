/*
 * Reports how many entries the ticket repository holds, returning its count unchanged.
 */
package feeling

import app.data.repository.TicketRepository

class GetFeelingCount(private val repository: TicketRepository) {

    fun getCount() = repository.count()
}
