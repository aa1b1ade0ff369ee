/*
 * Shows the donation types in the home's grid and routes two taps to two listeners. setItems
 * replaces the backing list and redraws all rows. Each bind fills the name and image through
 * ViewHolder, then sends a tap on the row to onClick and a tap on the share button to onSelect.
 * The highlight row reuses the same ViewHolder and hides its share button.
 */
package br.com.velrerix.presentation.donation.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.image.ImageLoader
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.jesuscopy.R

/** The donation types of the home's grid: tapping one pays it, its share button shares it. */
class DonationsTypeAdapter(
    private val onClick: Listener,
    private val onSelect: Listener,
) : RecyclerView.Adapter<DonationsTypeAdapter.ViewHolder>() {

    /**
     * A fun interface, so callers can pass each listener as a lambda.
     */
    fun interface Listener {
        fun onType(type: DonationType)
    }

    private val items = mutableListOf<DonationType>()

    fun setItems(types: List<DonationType>) {
        items.clear()
        items.addAll(types)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_donation_type, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = items[position]
        holder.bind(type)
        // Both listeners are set again on every bind so a recycled holder reports the type at its
        // current position.
        holder.itemView.setOnClickListener { onClick.onType(type) }
        holder.share.setOnClickListener { onSelect.onType(type) }
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.donation_type_image)
        private val name: TextView = view.findViewById(R.id.donation_type_name)
        /**
         * Public, unlike the other views, so an adapter can set its listener or hide it.
         */
        val share: ImageButton = view.findViewById(R.id.donation_type_share)

        fun bind(type: DonationType) {
            name.text = type.name
            ImageLoader.with(itemView.context).load(type.image).into(image)
        }
    }
}
