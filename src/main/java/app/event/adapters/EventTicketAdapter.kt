/*
 * Shows event tickets, supplying its rows through the getDataCount, createItemViewHolder and
 * bindItemViewHolder overrides of LoadMoreRecyclerViewAdapter. The ticket list is a mutable list
 * owned by the adapter and refilled in place by onItemSelected. Tapping a row passes its ticket
 * and position to the constructor callback.
 */
package app.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventTicketItemBinding
import app.ui.callback.ItemCallback
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter
import br.com.velrerix.presentation.event.model.EventTicketModel

class EventTicketAdapter(
    private val openEventTicketDetailFunc: (eventTicket: EventTicketModel, position: Int) -> Unit,
) :
    LoadMoreRecyclerViewAdapter(), ItemCallback<List<EventTicketModel>> {

    // region Data

    private var tickets = mutableListOf<EventTicketModel>()

    // endregion

    // region Overrides

    override fun onItemSelected(data: List<EventTicketModel>) {
        // Clearing and then adding keeps the same list instance, and the incoming items are copied
        // in, so the caller may go on reusing its own list.
        this.tickets.clear()
        this.tickets.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The as? cast leaves any holder that is not an EventTicketViewHolder unbound instead of
     * throwing.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? EventTicketAdapter.EventTicketViewHolder)?.bind(tickets[position], openEventTicketDetailFunc, position)
    }

    override fun getDataCount(): Int {
        return this.tickets.size
    }

    /**
     * The parent is nullable in the base signature but is asserted non-null here, because
     * inflation needs its context.
     */
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = EventTicketViewHolder.create(parent!!)

    // endregion

    // region ViewHolder and Factory

    class EventTicketViewHolder(private val binding: EventTicketItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EventTicketModel, openEventTicketDetailFunc: (eventTicket: EventTicketModel, position: Int) -> Unit, position: Int) {
            binding.item = item

            // The callback receives the position captured at bind time, even if items shift later
            // without a rebind.
            binding.root.setOnClickListener {
                openEventTicketDetailFunc(item, position)
            }
        }

        companion object EventTicketFactory {
            fun create(parent: ViewGroup): EventTicketViewHolder {
                return EventTicketViewHolder(
                    EventTicketItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    // endregion
}
