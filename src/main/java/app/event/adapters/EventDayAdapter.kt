/*
 * Lists schedule days, and each row hosts its own nested preview list and a see-more button.
 * onItemSelected copies and publishes the days. Binding a row builds a fresh vertical
 * LinearLayoutManager and DayPreviewAdapter from that day's schedule items. The button hands the
 * day back through the constructor callback.
 */
package app.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventDayItemBinding
import app.event.ticket.model.ScheduleDay
import app.ui.callback.ItemCallback

class EventDayAdapter(private val onEventClick: (day: ScheduleDay) -> Unit) : RecyclerView.Adapter<EventDayAdapter.EventDayViewHolder>(), ItemCallback<List<ScheduleDay>> {

    // region Data

    private var events: List<ScheduleDay> = listOf()

    // endregion

    // region Overrides

    override fun onItemSelected(data: List<ScheduleDay>) {
        this.events = data.toList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: EventDayViewHolder, position: Int) {
        holder.bind(events[position], onEventClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventDayViewHolder = EventDayViewHolder.create(parent)

    override fun getItemCount(): Int {
        return this.events.size
    }


    // endregion

    // region ViewHolder and Factory

    class EventDayViewHolder(private val binding: EventDayItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ScheduleDay, onSeeMoreClick: (day: ScheduleDay) -> Unit) {
            binding.item = item
            // A new layout manager and adapter are set on every bind, so a recycled row never
            // keeps the previous day's preview items.
            binding.dayRecycler.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            binding.dayRecycler.adapter = DayPreviewAdapter(item.getScheduleItems().toList(), item, onSeeMoreClick)
            // The listener is replaced on each bind, so a click reports the day currently shown
            // and not one from an earlier recycle.
            binding.seeMoreButton.setOnClickListener {
                onSeeMoreClick(item)
            }
        }

        companion object EventDayFactory {
            fun create(parent: ViewGroup): EventDayViewHolder {
                return EventDayViewHolder(
                    EventDayItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    // endregion
}
