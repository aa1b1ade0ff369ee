/*
 * Lists ticket types with a quantity picker on each row. onItemSelected copies and publishes the
 * types. Each bind seeds the picker from the item's current count and available amount. Every
 * picker change calls setCount on the item and then invokes the constructor callback. Row colours
 * come from the item, and a small-groups component appears only when the item's entity lists any
 * small groups.
 */
package app.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.TicketTypeItemBinding
import app.event.ticket.model.TicketTypeQuantityModel
import app.ui.callback.ItemCallback
import app.shared.core.presentation.base.extensions.ViewUtils
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.jesuscopy.R

class TicketTypeAdapter(val notifyTicketListObserver: () -> Unit) : RecyclerView.Adapter<TicketTypeAdapter.TicketTypeViewHolder>(),
    ItemCallback<List<TicketTypeQuantityModel>> {

    // region Data

    private var tickets: List<TicketTypeQuantityModel> = listOf()

    // endregion

    // region Overrides

    override fun onItemSelected(data: List<TicketTypeQuantityModel>) {
        this.tickets = data.toList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TicketTypeViewHolder, position: Int) {
        holder.bind(tickets[position], notifyTicketListObserver)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketTypeViewHolder = TicketTypeViewHolder.create(parent)

    override fun getItemCount(): Int {
        return this.tickets.size
    }


    // endregion

    // region ViewHolder and Factory

    class TicketTypeViewHolder(private val binding: TicketTypeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TicketTypeQuantityModel, notifyTicketListObserver: () -> Unit) {
            binding.item = item
            // A null count starts the picker at 0.
            binding.pickAmount.setAmount(item.count.value ?: 0)
            // A null available amount is passed to the picker as -1.
            binding.pickAmount.setMaxAmount(item.availableAmount ?: -1)
            // setCount runs before the callback, so the callback is invoked only after the item
            // has been given the new amount.
            binding.pickAmount.setOnAmountChange {
                item.setCount(it)
                notifyTicketListObserver()
            }

            // Colours are set on every bind, because a recycled row may still carry another ticket
            // type's colours.
            binding.ticketView.setBackgroundColor(item.getBackgroundColor(binding.root.context))
            binding.titleText.setTextColor(item.getTitleColor(binding.root.context))
            binding.availabilityText.setTextColor(item.getTitleColor(binding.root.context))
            binding.priceText.setTextColor(item.getTextColor(binding.root.context))
            binding.dateText.setTextColor(item.getTextColor(binding.root.context))

            bindSmallGroups(item.entity.smallGroups)
        }

        private fun bindSmallGroups(list: List<SmallGroup>?) {
            // Null and empty lists both hide the component and skip setup.
            if (list.isNullOrEmpty()) {
                ViewUtils.hide(binding.eventTicketTypeSmallGroupsComponent)
                return
            }

            // The component is shown again before setup, because a recycled row may have been
            // hidden for a type without groups.
            ViewUtils.show(binding.eventTicketTypeSmallGroupsComponent)

            binding.eventTicketTypeSmallGroupsComponent.setup(
                list,
                binding.root.resources.getDimension(R.dimen.padding_or_margin_small).toInt(),
                0,
                true
            )
        }

        companion object TicketTypeFactory {
            fun create(parent: ViewGroup): TicketTypeViewHolder {
                return TicketTypeViewHolder(
                    TicketTypeItemBinding.inflate(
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
