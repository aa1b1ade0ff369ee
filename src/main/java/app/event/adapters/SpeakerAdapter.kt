/*
 * Shows EventLinkModel speaker entries in a RecyclerView and passes user actions to the two
 * lambdas given to the constructor. setItems copies the given list and redraws every row. Each
 * holder binds its item and sends "see more" taps to onSeeMoreInfoClick. Image taps go to
 * showImageFullScreen with the item's link and the drawable currently on screen.
 */
package app.event.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.SpeakerItemBinding
import app.event.ticket.model.EventLinkModel

class SpeakerAdapter(
    private val onSeeMoreInfoClick: (EventLinkModel) -> Unit,
    private val showImageFullScreen: (String, Drawable) -> Unit,
) : RecyclerView.Adapter<SpeakerAdapter.SpeakerViewHolder>() {

    /**
     * JvmName renames the generated setter, which would otherwise clash on the JVM with
     * setItems(List).
     */
    @set:JvmName("setItemList")
    var items: List<EventLinkModel> = ArrayList()

    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) =
        holder.bind(items[position], onSeeMoreInfoClick, showImageFullScreen)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SpeakerViewHolder.create(parent)

    override fun getItemCount() = items.size

    fun setItems(data: List<EventLinkModel>) {
        // toList makes a copy, so later changes to the caller's list do not reach the rows.
        items = data.toList()
        notifyDataSetChanged()
    }

    class SpeakerViewHolder(val binding: SpeakerItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: EventLinkModel,
            onSeeMoreInfoClick: (EventLinkModel) -> Unit,
            showImageFullScreen: (String, Drawable) -> Unit,
        ) {
            binding.item = item

            binding.seeMore.setOnClickListener {
                onSeeMoreInfoClick(item)
            }

            binding.eventSpeakerItemImageView.setOnClickListener {
                // Image taps do nothing when link is null.
                if (item.link != null) {
                    showImageFullScreen(item.link!!, binding.eventSpeakerItemImageView.drawable)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup) = SpeakerViewHolder(
                SpeakerItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
