/*
 * Displays ticket price and quantity entries as a flat RecyclerView list. onItemSelected stores a
 * copy of the incoming list and redraws every row. getItemCount and onBindViewHolder both read
 * that stored list. Each row renders its entry through data binding, with no click handling.
 */
package app.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.TicketListItemBinding
import app.event.ticket.model.TicketPriceQuantity
import app.ui.callback.ItemCallback

class TicketListAdapter : RecyclerView.Adapter<TicketListAdapter.TicketListViewHolder>(),
    ItemCallback<List<TicketPriceQuantity>> {

    // region Data

    private var items: List<TicketPriceQuantity> = listOf()

    // endregion

    // region Overrides

    override fun onItemSelected(data: List<TicketPriceQuantity>) {
        // Because of the copy, later changes to the caller's list stay invisible until
        // onItemSelected is called again.
        this.items = data.toList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TicketListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketListViewHolder = TicketListViewHolder.create(parent)

    override fun getItemCount(): Int {
        return this.items.size
    }


    // endregion

    // region ViewHolder and Factory

    class TicketListViewHolder(private val binding: TicketListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TicketPriceQuantity) {
            // Binding the entry is the row's whole job; the layout's binding expressions decide
            // which fields of it appear.
            binding.item = item
        }

        companion object TicketListFactory {
            fun create(parent: ViewGroup): TicketListViewHolder {
                return TicketListViewHolder(
                    TicketListItemBinding.inflate(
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
