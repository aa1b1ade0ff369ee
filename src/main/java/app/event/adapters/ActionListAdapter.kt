/*
 * Shows a list of EventFilterItem rows, each inflated from ActionItemBinding and bound through
 * data binding. The list arrives whole through setItems, and a tap on a row calls toggle on that
 * row's item, so changes flow back through the item rather than through the adapter.
 */
package app.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ActionItemBinding
import app.event.ticket.model.EventFilterItem

internal class ActionListAdapter constructor(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<ActionListAdapter.ActionViewHolder>() {

    private var items: List<EventFilterItem> = listOf()

    /**
     * Keeps the caller's list reference as given and redraws every row, since no diff is computed.
     */
    fun setItems(data: List<EventFilterItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(lifecycleOwner, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder.create(parent)
    }

    override fun getItemCount() = items.size

    class ActionViewHolder(private val binding: ActionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(lifecycleOwner: LifecycleOwner, item: EventFilterItem) {
            binding.item = item
            // With a lifecycle owner set, LiveData used in the layout's binding expressions is
            // observed, so the row can update itself.
            binding.lifecycleOwner = lifecycleOwner
            binding.root.setOnClickListener { item.toggle() }
        }

        companion object Factory {
            fun create(parent: ViewGroup): ActionViewHolder {
                val binding = ActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ActionViewHolder(binding)
            }
        }
    }
}
