/*
 * Shows saved credit cards in a RecyclerView with one selectable card, under a fixed "new card"
 * header row at position 0. submitList rebuilds the backing list with a placeholder entry in
 * front. getItemViewType returns a layout id, and onCreateViewHolder turns that id into the
 * matching holder. Selection lives in selectedPosition and only the affected rows are refreshed.
 * The header error state stays on until the next submitList.
 */
package br.com.velrerix.presentation.donation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.DonationCreditCardHeaderItemBinding
import br.com.velrerix.databinding.DonationCreditCardItemBinding
import app.shared.core.presentation.base.extensions.ViewUtils
import app.mobile.core.presentation.card.CreditCardUI
import app.core.common.ui.creditcard.CreditCardUIHelper
import app.common.ui.DimensionUtils
import app.common.ui.DrawableHelper
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.payment.FlagUI

class DonationCreditCardsAdapter(
    private val onNewCardListener: () -> Unit,
    private val onRemoveCardListener: (CreditCardUI) -> Unit
) : RecyclerView.Adapter<DonationCreditCardsAdapter.CreditCardViewHolder>() {
    /**
     * Set by showHeaderError and cleared by submitList. It controls the header's stroke and error
     * text.
     */
    private var showNewCardError = false
    /**
     * After submitList, index 0 holds headerCard, so card indexes match adapter positions. Before
     * the first submitList the list is empty and no rows show.
     */
    private val cards = arrayListOf<CreditCardUI>()

    // Placeholder entry occupying position 0 for the "new card" header row
    private val headerCard: CreditCardUI =
        CreditCardUI(-1, "", "", "", "", FlagUI.UNKNOWN)

    /**
     * Adapter position of the checked card, starting at 1 (the first real card). submitList leaves
     * it unchanged.
     */
    private var selectedPosition = 1
    override fun getItemCount(): Int {
        return cards.size
    }

    fun selectedCard(): CreditCardUI? {
        // A size of 1 means only the header is present, so null is returned. Example: header plus
        // two cards gives size 3 and returns cards[selectedPosition].
        return if (cards.size > 1) cards[selectedPosition] else null
    }

    override fun onBindViewHolder(holder: CreditCardViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> (holder).bind(showNewCardError, onNewCardListener)
            is CreditCardItemViewHolder -> (holder).bind(
                cards[position],
                position == selectedPosition,
                {
                    // Selection goes back to the first card position. The card stays in this
                    // adapter until the listener's side calls submitList.
                    selectedPosition = 1
                    onRemoveCardListener(it)
                },
                {
                    // updates selected card
                    if (selectedPosition != position) {
                        val oldSelectedPosition = selectedPosition
                        selectedPosition = position
                        notifyItemChanged(oldSelectedPosition)
                        notifyItemChanged(selectedPosition)
                    }
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditCardViewHolder {
        // viewType is the layout id from getItemViewType. Any id other than the header layout gets
        // a card holder.
        return if (viewType == R.layout.donation_credit_card_header_item)
            HeaderViewHolder.create(parent)
        else CreditCardItemViewHolder.create(parent)
    }

    fun showHeaderError() {
        // The guard skips rebinding row 0 when the error is already showing.
        if (!showNewCardError) {
            showNewCardError = true
            notifyItemChanged(0)
        }
    }

    fun submitList(list: List<CreditCardUI>?) {
        // A null list is treated as empty, which leaves only the header. notifyDataSetChanged then
        // rebinds every row.
        showNewCardError = false
        cards.clear()
        cards.add(headerCard)
        cards.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    open class CreditCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder(private val binding: DonationCreditCardHeaderItemBinding) :
        CreditCardViewHolder(binding.root) {

        fun bind(showError: Boolean, onClickListener: () -> Unit) {
            // Both branches set the stroke and error visibility because holders are recycled. The
            // error width is 1.5 dp converted to pixels.
            if (showError) {
                val context = binding.root.context
                binding.cardView.strokeWidth = DimensionUtils.dpToPx(context, 1.5f)
                ViewUtils.show(binding.txtError)
            } else {
                binding.cardView.strokeWidth = 0
                ViewUtils.hide(binding.txtError)
            }
            binding.cardView.setOnClickListener { onClickListener() }
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val binding = DonationCreditCardHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return HeaderViewHolder(
                    binding
                )
            }
        }
    }

    class CreditCardItemViewHolder(private val binding: DonationCreditCardItemBinding) :
        CreditCardViewHolder(binding.root) {
        fun bind(
            creditCardUI: CreditCardUI,
            selected: Boolean,
            onRemoveCardListener: ((CreditCardUI) -> Unit),
            onSelectCardListener: (() -> Unit)
        ) {
            val context = binding.root.context
            // Listeners are set again on every bind so a recycled holder never keeps a previous
            // card's callbacks.
            binding.cardContainer.setOnClickListener { onSelectCardListener() }
            binding.selectedRadio.isChecked = selected
            binding.cardLabel.setText(creditCardUI.flag.labelResId)
            binding.cardIcon.setImageDrawable(
                DrawableHelper.getDrawable(
                    context,
                    creditCardUI.flag.imageResId
                )
            )
            // The last digits come from CreditCardUIHelper and are formatted into the
            // payment_credit_card_last_digits string.
            binding.cardLastDigits.text =
                context.getString(
                    R.string.payment_credit_card_last_digits,
                    CreditCardUIHelper.lastDigits(creditCardUI)
                )
            binding.removeButton.setOnClickListener {
                onRemoveCardListener(creditCardUI)
            }
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): CreditCardItemViewHolder {
                val binding = DonationCreditCardItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return CreditCardItemViewHolder(
                    binding
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so only position 0 gets the header layout.
        return if (position == 0) R.layout.donation_credit_card_header_item else R.layout.donation_credit_card_item
    }
}
