/*
 * Shows a paged list of events as image cards in a RecyclerView that has load-more support.
 * setResponse takes a Resource. When its data is a Page, the page's Event entries are wrapped in
 * EventSummaryModel and either replace the list or are appended to it, and the page's PagingState
 * is kept in pagingInfo. Each bound card loads its image through ImageLoader with rounded corners
 * and forwards taps to the EventClickListener.
 */
package app.event.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.databinding.EventCardBinding
import app.event.ticket.Event
import app.event.ticket.model.EventSummaryModel
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.ui.image.ImageLoader
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy

class EventListAdapter2(private val context: Context, private val listener: EventClickListener) :
    LoadMoreRecyclerViewAdapter() {

    var items = mutableListOf<EventSummaryModel>()
    /**
     * Holds the PagingState of the last Page received. It is null before any page arrives and
     * after a response that is not a Page.
     */
    var pagingInfo: PagingState? = null

    override fun getDataCount() = items.size

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? EventViewHolder)?.bind(context, items[position], listener)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
        EventViewHolder.create(parent!!)

    fun setResponse(response: Resource<*>) {
        // Any load-more row is removed before the items change, whichever branch follows.
        removeLoadMore()

        if (response.data is Page<*>) {
            pagingInfo = (response.data as Page<*>).pagingState

            // An empty page clears every row, including rows from earlier pages, but pagingInfo
            // still keeps this page's state.
            if ((response.data as Page<*>).items.isEmpty()) {
                items.clear()
                notifyDataSetChanged()

                return
            }

            // Without paging info or a total the list is replaced, otherwise the page is appended
            if ((pagingInfo == null) || ((response.data as Page<*>).pagingState.total == 0L)) {
                items.clear()

                // filterIsInstance drops entries that are not Event, so the list can end up with
                // fewer rows than the page has items.
                items.addAll((response.data as Page<*>).items.filterIsInstance(Event::class.java).map {
                    EventSummaryModel(
                        it,
                        listener
                    )
                })

                notifyDataSetChanged()
            } else {
                // The old size marks where the new rows start. For example, 10 rows held plus a
                // page of 5 events gives notifyItemRangeInserted(10, 5).
                val count = items.size

                items.addAll((response.data as Page<*>).items.filterIsInstance(Event::class.java).map {
                    EventSummaryModel(
                        it,
                        listener
                    )
                })

                notifyItemRangeInserted(count, items.size - count)
            }
        } else {
            // Any payload that is not a Page, including null data, empties the list and forgets
            // the paging state.
            items.clear()
            pagingInfo = null

            notifyDataSetChanged()
        }
    }

    class EventViewHolder(val binding: EventCardBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup) =
                EventViewHolder(
                    EventCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }

        /**
         * Every bind resets the item, the image and the click listener, so nothing from the row
         * this holder showed before stays visible.
         */
        fun bind(
            context: Context,
            item: EventSummaryModel,
            listener: EventClickListener
        ) {
            binding.item = item

            // Glide's RoundedCorners radius is in pixels, so the 8 here does not scale with screen
            // density.
            val requestOptions = RequestOptions()
                .transform(CenterInside(), RoundedCorners(8))

            // A non-blank URL shows the round placeholder while it loads. A blank one loads the
            // local no-image drawable directly.
            if (!item.image.isBlank()) {
                ImageLoader.with(context)
                    .load(item.image)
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

            binding.root.setOnClickListener {
                listener.onEventClick(item.event)
            }
        }
    }
}
