/*
 * Shows donation options in a RecyclerView. A ListAdapter diffs each submitted list against the
 * previous one using Diff. Each row shows the option's name and image, and tapping the row passes
 * that option to onOptionSelected.
 */
package app.shared.core.presentation.donation.options.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.main.presentation.donation.DonationPaymentOption
import app.ui.image.ImageLoader
import br.com.velrerix.databinding.ItemDonationOptionBinding

/** The donation types the payment sheet offers; tapping one chooses it. */
class DonationOptionsAdapter(
    private val onOptionSelected: (DonationPaymentOption) -> Unit,
) : ListAdapter<DonationPaymentOption, DonationOptionsAdapter.ViewHolder>(Diff) {

    /**
     * Inflates with attachToParent set to false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemDonationOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = getItem(position)
        holder.binding.donationOptionName.text = option.name
        // Loads the image through Glide, tied to the item view's context.
        ImageLoader.with(holder.itemView.context).load(option.image).into(holder.binding.donationOptionImage)
        // The listener captures the option bound at this position. Rebinding the row replaces the
        // listener, so a recycled row never reports the option it showed before.
        holder.itemView.setOnClickListener { onOptionSelected(option) }
    }

    class ViewHolder(val binding: ItemDonationOptionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows match by id, and their content is compared with the option's equals. For example, if id
     * 3 comes back with a new name, its row is kept and rebound rather than removed and inserted.
     */
    private object Diff : DiffUtil.ItemCallback<DonationPaymentOption>() {
        override fun areItemsTheSame(oldItem: DonationPaymentOption, newItem: DonationPaymentOption) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: DonationPaymentOption, newItem: DonationPaymentOption) = oldItem == newItem
    }
}
