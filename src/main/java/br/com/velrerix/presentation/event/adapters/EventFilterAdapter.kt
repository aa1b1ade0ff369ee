/*
 * Lists the active event filters; tapping a row removes it. Each view holder binds its filter and
 * sends clicks to removeItem. removeItem deletes the entry from the adapter's own list, animates
 * the removal, rebinds the rows after it and then reports the removed filter through
 * onRemoveEventFilter. setItems replaces the whole list.
 */
package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventListFilterItemBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.pages.filter.EventFilter

class EventFilterAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onRemoveEventFilter: (EventFilter) -> Unit
) : RecyclerView.Adapter<EventFilterAdapter.EventFilterViewHolder>() {
    /**
     * The adapter's own mutable copy, so removals never touch the list given to setItems.
     */
    private var items = mutableListOf<EventFilter>()

    class EventFilterViewHolder(private val binding: EventListFilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            lifecycleOwner: LifecycleOwner,
            item: EventFilter,
            position: Int,
            onRemove: (pos: Int, filter: EventFilter) -> Unit
        ) {
            binding.apply {
                this.item = item
                this.lifecycleOwner = lifecycleOwner

                // The position is captured at bind time. It stays correct only because removeItem
                // rebinds every row after a removal.
                root.setOnClickListener {
                    onRemove(position, item)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): EventFilterViewHolder {
                val binding = EventListFilterItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return EventFilterViewHolder(binding)
            }
        }
    }

    /**
     * Every row uses the same layout, so its id serves as the single view type.
     */
    override fun getItemViewType(position: Int) = R.layout.event_list_filter_item

    override fun getItemCount() = items.size

    fun removeItem(position: Int, filter: EventFilter) {
        items.removeAt(position)
        this.notifyItemRemoved(position)
        // Rebinds the rows that shifted up so their captured positions match again. Removing index
        // 1 of four rows leaves three, and the rows now at 1 and 2 get rebound with those
        // positions.
        this.notifyItemRangeChanged(position, itemCount)
        // The callback runs only after the local list and the view reflect the removal.
        onRemoveEventFilter(filter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFilterViewHolder {
        return EventFilterViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: EventFilterViewHolder, position: Int) {
        holder.bind(lifecycleOwner, items[position], position, ::removeItem)
    }

    fun setItems(data: List<EventFilter>) {
        items = data.toMutableList()
        notifyDataSetChanged()
    }
}
