/*
 * Shows a row of donation types with the grid's layout and view holder, but with the share button
 * hidden. setItems replaces the whole list and redraws every row.
 */
package br.com.velrerix.presentation.donation.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.jesuscopy.R

/** The highlighted donation types, in a row across the top of the home; tapping one pays it. */
class DonationsHighlightAdapter(
    private val onClick: (DonationType) -> Unit,
) : RecyclerView.Adapter<DonationsTypeAdapter.ViewHolder>() {

    private val items = mutableListOf<DonationType>()

    fun setItems(types: List<DonationType>) {
        items.clear()
        items.addAll(types)
        notifyDataSetChanged()
    }

    /**
     * The share button is hidden once per holder; this adapter's holders are never bound with it
     * visible, so it stays hidden.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DonationsTypeAdapter.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_donation_type, parent, false)
    ).also { it.share.visibility = android.view.View.GONE }

    override fun onBindViewHolder(holder: DonationsTypeAdapter.ViewHolder, position: Int) {
        val type = items[position]
        holder.bind(type)
        // Set on every bind, so a recycled row pays the type it now shows and not the one it
        // showed before.
        holder.itemView.setOnClickListener { onClick(type) }
    }

    override fun getItemCount() = items.size
}
