/*
 * A ListAdapter of drawables: submitList diffs the new list with Diff, and each row is an
 * ImageView from item_bank_account showing one drawable.
 */
package br.com.velrerix.ui.donation.bankaccount

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.jesuscopy.R

/** One image per bank account the church receives donations in. */
class BankAccountAdapter : ListAdapter<Drawable, BankAccountAdapter.ViewHolder>(Diff) {

    /**
     * The cast needs the layout's root to be an ImageView itself, or creating a row throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_bank_account, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.image.setImageDrawable(getItem(position))
    }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private object Diff : DiffUtil.ItemCallback<Drawable>() {
        /**
         * Identity only: a new drawable instance, even of the same image, counts as a different
         * item, so its row is replaced.
         */
        override fun areItemsTheSame(oldItem: Drawable, newItem: Drawable) = oldItem === newItem
        override fun areContentsTheSame(oldItem: Drawable, newItem: Drawable) = oldItem === newItem
    }
}
