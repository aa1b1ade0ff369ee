/*
 * Shows a header row followed by one row per credit card in a RecyclerView. onItemSelected
 * replaces the whole list and redraws it, and position 0 is always the header. Layout resource ids
 * double as view types, so onCreateViewHolder can pick the holder class.
 */
package app.payment.creditcard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.CreditCardHeaderBinding
import br.com.velrerix.databinding.CreditCardItemBinding
import app.ui.callback.ItemCallback
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.paymentnew.model.CreditCardModel

class CreditCardAdapter(
    private val context: Context,
    private val onAddCreditCardPressed: () -> Unit,
) : RecyclerView.Adapter<CreditCardAdapter.BaseViewHolder>(), ItemCallback<List<CreditCardModel>> {
    private val creditCards: MutableList<CreditCardModel> = mutableListOf()

    // Placeholder item kept at position 0, rendered as the header
    private val headerModel: CreditCardModel = CreditCardModel(null)

    override fun onItemSelected(data: List<CreditCardModel>) {
        with(creditCards) {
            clear()
            // The header stays at index 0 because getItemViewType treats position 0 as the header.
            // Empty data still gives one row, while before the first call the list is empty and
            // nothing is shown.
            add(headerModel)
            addAll(data)
            // Every row is rebound, since the list is rebuilt rather than diffed.
            this@CreditCardAdapter.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is CreditCardViewHolder -> holder.bind(context, creditCards[position])
            is HeaderViewHolder -> holder.bind(false, onAddCreditCardPressed)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            R.layout.paymentnew_credit_card_header_item -> HeaderViewHolder.create(parent)
            else -> CreditCardViewHolder.create(parent)
        }
    }

    override fun getItemCount() = creditCards.size

    override fun getItemViewType(position: Int): Int {
        // Any position other than 0 is a card row; for example, three cards fill positions 1 to 3.
        return if (position == 0) R.layout.paymentnew_credit_card_header_item else R.layout.paymentnew_credit_card_item
    }

    class HeaderViewHolder(
        private val binding: CreditCardHeaderBinding,
    ) : BaseViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val binding =
                    CreditCardHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return HeaderViewHolder(binding)
            }
        }

        fun bind(
            shouldDisableRemoveCard: Boolean,
            onAddCreditCardPressed: () -> Unit,
        ) {
            // Each bind replaces the click listener, so a recycled header always calls the
            // callback passed in.
            binding.addCreditCardButton.setOnClickListener { onAddCreditCardPressed.invoke() }
        }
    }

    class CreditCardViewHolder(private val binding: CreditCardItemBinding) : BaseViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): CreditCardViewHolder {
                val binding = CreditCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CreditCardViewHolder(binding)
            }
        }

        fun bind(
            context: Context,
            item: CreditCardModel,
        ) {
            binding.item = item
        }
    }

    /**
     * The common supertype lets the adapter hold both header and card holders through one generic
     * parameter.
     */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
