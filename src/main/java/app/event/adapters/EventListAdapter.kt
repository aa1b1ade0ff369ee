/*
 * Lists EventItem rows inside a paging adapter base. The adapter reports its size through
 * getDataCount and builds rows through createItemViewHolder and bindItemViewHolder. New data
 * arrives through onItemSelected, and a row tap hands the item's entity Event to the onEventClick
 * callback.
 */
package app.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventItemBinding
import app.event.ticket.Event
import app.event.ticket.model.EventItem
import app.ui.callback.ItemCallback
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter

class EventListAdapter(
    private val onEventClick: (Event) -> Unit
) : LoadMoreRecyclerViewAdapter(), ItemCallback<List<EventItem>> {

    var items: List<EventItem> = mutableListOf()

    /**
     * Treats data as the old list with entries appended: with 5 old items and 8 new ones, rows 5
     * to 7 are announced as inserted.
     */
    override fun onItemSelected(data: List<EventItem>) {
        val start = items.size
        items = data.toList()
        notifyItemRangeInserted(start, items.size - start)
    }

    override fun getDataCount() = items.size

    /**
     * The item's count serves as its id, which matters once stable ids are enabled, as
     * MonthViewHolder does.
     */
    override fun getItemId(position: Int): Long {
        return items[position].count.toLong()
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? EventViewHolder)?.bind(items[position], onEventClick)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Expects a non-null parent from the base adapter.
        return EventViewHolder.create(parent!!)
    }

    class EventViewHolder(private val binding: EventItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EventItem, onEventClick: (Event) -> Unit) {
            binding.item = item
            binding.root.setOnClickListener { onEventClick(item.entity) }
        }

        companion object Factory {
            fun create(parent: ViewGroup): EventViewHolder {
                val binding = EventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EventViewHolder(binding)
            }
        }
    }
}
