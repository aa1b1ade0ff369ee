/*
 * Shows ScheduleDateFormatter rows bound through ListItemBinding, with no click handling. The list
 * can be given to the constructor or replaced through onItemSelected, which copies the incoming
 * data and redraws every row.
 */
package app.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ListItemBinding
import app.event.ticket.model.ScheduleDateFormatter
import app.ui.callback.ItemCallback

/**
 * Assigning list directly does not notify the RecyclerView, so shown rows change only after
 * onItemSelected or another notify call.
 */
internal class ListItemAdapter(
    var list: List<ScheduleDateFormatter> = mutableListOf()
) : RecyclerView.Adapter<ListItemAdapter.ListItemViewHolder>(), ItemCallback<List<ScheduleDateFormatter>> {

    override fun onItemSelected(data: List<ScheduleDateFormatter>) {
        // The copy keeps later changes to the caller's list from reaching the rows without a
        // notify.
        list = data.toList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        return ListItemViewHolder.create(parent)
    }

    override fun getItemCount() = list.size

    class ListItemViewHolder(private val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ScheduleDateFormatter) {
            binding.item = item
        }

        companion object Factory {
            fun create(parent: ViewGroup): ListItemViewHolder {
                val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ListItemViewHolder(binding)
            }
        }
    }
}
