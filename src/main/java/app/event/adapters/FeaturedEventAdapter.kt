/*
 * Displays highlighted events as image cards in a RecyclerView. setItems swaps in a whole new list
 * and redraws everything; nothing is paged or appended. Each holder binds its EventHighlightModel,
 * sends taps to the FeaturedEventClickListener with the wrapped Event, and loads the image through
 * ImageLoader with 12-pixel rounded corners.
 */
package app.event.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.FeaturedEventItemBinding
import app.event.ticket.model.EventHighlightModel
import app.ui.image.ImageLoader
import br.com.velrerix.jesuscopy.R
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy

class FeaturedEventAdapter(private val context: Context, private val listener: FeaturedEventClickListener) :
    RecyclerView.Adapter<FeaturedEventAdapter.FeaturedEventViewHolder>() {

    /**
     * Read-only from outside, so the list can only change through setItems, which always follows
     * the change with a redraw.
     */
    var items = listOf<EventHighlightModel>()
        private set

    override fun onBindViewHolder(holder: FeaturedEventViewHolder, position: Int) =
        holder.bind(context, items[position], listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeaturedEventViewHolder.create(parent)

    override fun getItemCount() = items.size

    fun setItems(data: List<EventHighlightModel>) {
        // The caller's list is kept by reference, not copied.
        items = data
        notifyDataSetChanged()
    }

    class FeaturedEventViewHolder(val binding: FeaturedEventItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(context: Context, item: EventHighlightModel, listener: FeaturedEventClickListener) {
            binding.item = item

            binding.root.setOnClickListener {
                listener.onEventClick(item.event)
            }

            val requestOptions = RequestOptions()
                .transform(CenterInside(), RoundedCorners(12))

            // For a real URL, dontAnimate skips the fade from the placeholder to the loaded image.
            // A blank image loads the local no-image drawable instead.
            if (!item.image.isBlank()) {
                ImageLoader.with(context).load(item.image)
                    .apply(requestOptions)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.event_bg_no_image_round_placeholder)
                    .into(binding.image)
            } else {
                ImageLoader.with(context)
                    .load(R.drawable.event_bg_no_image_placeholder)
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.image)
            }
        }

        companion object {
            fun create(parent: ViewGroup) = FeaturedEventViewHolder(
                FeaturedEventItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
