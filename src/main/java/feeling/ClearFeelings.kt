/*
 * Empties the ticket repository by forwarding one clear call to it.
 */
package feeling

import app.data.repository.TicketRepository

class ClearFeelings(private val repository: TicketRepository) {

    fun clear() {
        repository.clear()
    }
}
