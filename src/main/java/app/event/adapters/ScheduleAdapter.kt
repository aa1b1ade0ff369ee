/*
 * Lists an event ticket's buyer contacts as label and value rows. Data arrives through
 * onItemSelected as a Resource whose ArrayList payload is filtered to EventTicketBuyerInfo and
 * wrapped in EventContactModel. The collapsed flag is shared by getDataCount and the view holder.
 * It decides how many rows exist and whether the third row is drawn as a "see more" link. Tapping
 * that link, or calling collapse, sets the flag so every row is shown.
 */
package app.event.adapters

import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.databinding.ScheduleItemBinding
import app.event.ticket.EventTicketBuyerInfo
import app.event.ticket.model.EventContactModel
import app.ui.callback.ItemCallback
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter

class ScheduleAdapter : LoadMoreRecyclerViewAdapter(), ItemCallback<Resource<*>> {
    var items = mutableListOf<EventContactModel>()

    /**
     * When true, every row is shown. When false, at most three rows exist and the third is the
     * link. For example, with 5 items and false, rows 0 and 1 show contacts and row 2 is the link.
     * With 2 items, both rows show and no link appears.
     */
    private var collapsed = false

    // Until the full list is requested only three rows are shown, the third one as a "see more" link
    override fun getDataCount() = if (collapsed || items.size <= 2) items.size else 3

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? ScheduleViewHolder)?.bind(items[position], position)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = ScheduleItemBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)

        return ScheduleViewHolder(binding)
    }

    override fun onItemSelected(data: Resource<*>) {
        removeLoadMore()

        if (data.data is ArrayList<*>) {
            if ((data.data as ArrayList<*>).isEmpty()) {
                items.clear()
                notifyDataSetChanged()

                return
            }

            items.clear()

            // Rows with a blank contactName are dropped after conversion, so fewer rows than
            // payload entries may appear.
            items.addAll((data.data as ArrayList<*>).filterIsInstance(EventTicketBuyerInfo::class.java).map {
                EventContactModel(
                    it
                )
            }.filter { !it.contactName.isBlank() })

            notifyDataSetChanged()
        } else {
            // A payload that is not an ArrayList, including null data, clears all rows.
            items.clear()

            notifyDataSetChanged()
        }
    }

    /**
     * Only flips the flag and issues no notify, so the caller has to refresh the list itself.
     */
    fun collapse() {
        collapsed = true
    }

    inner class ScheduleViewHolder(val binding: ScheduleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EventContactModel, i: Int) {
            val context = binding.root.context

            // Row 2 becomes the link only while collapsed is false, and its item's contact data is
            // not shown.
            if (!collapsed && i == 2) {
                binding.value.visibility = View.GONE

                binding.label.text = context.getString(R.string.label_see_more)
                binding.label.gravity = Gravity.CENTER
                binding.label.paintFlags = binding.label.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                // The full redraw makes getDataCount return every item once the flag is set.
                binding.label.setOnClickListener {
                    collapsed = true

                    notifyDataSetChanged()
                }
            } else {
                // Visibility, gravity and underline are all set back, because a recycled holder
                // may have been drawn as the link row before.
                binding.value.visibility = View.VISIBLE
                binding.value.text = item.contactName

                binding.label.text = item.firstName + ":"
                binding.label.gravity = Gravity.START
                binding.label.paintFlags = binding.label.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
    }
}
