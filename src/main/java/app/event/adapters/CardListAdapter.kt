/*
 * Shows CategoryFilter cards whose images are loaded through ImageLoader with Glide request
 * options. setItems replaces the whole list and redraws every card. Each bind sets the
 * data-binding item and lifecycle owner and routes a tap to the item's select. It then chooses
 * between a remote image and a local placeholder drawable, depending on categoryTitle.
 */
package app.event.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.CardItemBinding
import app.event.ticket.model.CategoryFilter
import app.ui.image.ImageLoader
import br.com.velrerix.jesuscopy.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

internal class CardListAdapter constructor(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {

    private var items: List<CategoryFilter> = listOf()

    /**
     * Keeps the caller's list reference as given and redraws every card, since no diff is
     * computed.
     */
    fun setItems(data: List<CategoryFilter>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(context, lifecycleOwner, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder.create(parent)
    }

    override fun getItemCount() = items.size

    class CardViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(context: Context, lifecycleOwner: LifecycleOwner, item: CategoryFilter) {
            binding.item = item
            binding.lifecycleOwner = lifecycleOwner
            binding.root.setOnClickListener { item.select() }
            // Center crop runs first, then corners are rounded with radius 4. Both branches below
            // share these options, so placeholder and loaded images get the same shape.
            val requestOptions = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(4))
            // A non-blank categoryTitle is passed to load as the image source, with the round
            // placeholder shown until it arrives. A blank one loads the placeholder drawable
            // itself.
            if (!item.categoryTitle.isBlank()) {
                ImageLoader.with(context)
                    .load(item.categoryTitle)
                    .apply(requestOptions)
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

        companion object Factory {
            fun create(parent: ViewGroup): CardViewHolder {
                val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CardViewHolder(binding)
            }
        }
    }
}
