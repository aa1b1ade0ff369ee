/*
 * Turns pages of Event results into a run of EventMonthGroup entries, one per calendar month, each
 * shown as a row holding its own nested event list. onItemSelected receives each page state, then
 * resets or appends and calls populateMonths. populateMonths fills gap months with empty groups
 * and, on the last page, pads with empty months through December of next year. Group months are
 * zero-based, while event start months are one-based and reduced by one.
 */
package app.event.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.MonthItemBinding
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.domain.paging.isLastPage
import app.event.navigation.calendar.CountProvider
import app.event.ticket.Event
import app.event.ticket.model.EventItem
import app.event.ticket.model.EventMonthGroup
import app.ui.callback.ItemCallback
import br.com.velrerix.ui.resource.ResourceState
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter
import java.util.Calendar

internal class MonthListAdapter(
    context: Context,
    private val onEventClick: (Event) -> Unit
) : LoadMoreRecyclerViewAdapter(), ItemCallback<ResourceState<Page<Event>>>, CountProvider {

    /**
     * The latest page's pagination; it is null before the first success and after a failed load,
     * and null also blocks the end padding.
     */
    private var pagination: PagingState? = null
    /**
     * Months counted from January of the current year, so 14 means March of next year.
     * populateMonths reads it, so set it before the first page.
     */
    private var monthOffset: Int = 0
    var months: MutableList<EventMonthGroup> = mutableListOf()

    override fun count() = months.sumOf { it.events.size }

    override fun getDataCount() = months.size

    override fun getItemId(position: Int): Long {
        // An empty month has no first event, so its position becomes its id. Positions outside
        // months go to the base class.
        return if (position in months.indices)
            months[position].events.firstOrNull()?.count?.toLong() ?: position.toLong()
        else super.getItemId(position)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? MonthViewHolder)?.bind(months[position], onEventClick)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return MonthViewHolder.create(parent!!)
    }

    // Groups events by month, starting at the month offset and inserting empty months for gaps
    private fun populateMonths(list: List<Any>) {
        months.run {
            // fcMonth pairs the starting year with a zero-based month: an offset of 14 gives
            // (current year + 1, 2).
            val fcMonth = (Calendar.getInstance().run { get(Calendar.YEAR) + monthOffset / 12 }) to monthOffset % 12
            if (list.isEmpty() && isEmpty()) {
                // Counts months from fcMonth through December of next year. With offset 14 this is
                // 0 * 12 + (11 - 2) + 1 = 10 groups, March to December.
                val count = (Calendar.getInstance().run { get(Calendar.YEAR) + 1 - fcMonth.first } * 12) + (11 - fcMonth.second) + 1
                if (count > 0) {
                    for (i in 0 until count) {
                        add(
                            EventMonthGroup(
                                ((fcMonth.second + i) % 12),
                                Calendar.getInstance()
                                    .run { get(Calendar.YEAR) + (monthOffset + i) / 12 },
                                mutableListOf()
                            )
                        )
                    }
                }
                return
            }
            list.forEach {
                val event = it as? Event ?: return@forEach
                if (isEmpty()) {
                    // Months between fcMonth and the first event's start. With fcMonth (Y, 3) and
                    // an event starting in June of Y, (Y - Y) * 12 + (6 - 1 - 3) = 2, so empty
                    // groups for months 3 and 4 come before the June group at month 5.
                    val listCount = (event.dates.startDate.year - fcMonth.first) * 12 + (event.dates.startDate.month - 1 - fcMonth.second)
                    if (listCount == 0) {
                        add(
                            EventMonthGroup(
                                event.dates.startDate.month - 1,
                                event.dates.startDate.year,
                                mutableListOf(EventItem(event))
                            )
                        )
                    } else if (listCount > 0) {
                        for (i in 0 until listCount) {
                            add(
                                EventMonthGroup(
                                    ((fcMonth.second + i) % 12),
                                    Calendar.getInstance()
                                        .run { get(Calendar.YEAR) + (monthOffset + i) / 12 },
                                    mutableListOf()
                                )
                            )
                        }
                        add(
                            EventMonthGroup(
                                (event.dates.startDate.month - 1),
                                event.dates.startDate.year,
                                mutableListOf(EventItem(event))
                            )
                        )
                    } else if (listCount < 0) {
                        // An event before fcMonth starts the list at its own month, with no gap
                        // groups.
                        add(
                            EventMonthGroup(
                                (event.dates.startDate.month - 1),
                                event.dates.startDate.year,
                                mutableListOf(EventItem(event))
                            )
                        )
                    }
                } else {
                    val lastDate = last()
                    // Both sides become absolute month numbers, year * 12 + zero-based month, so
                    // gaps across a year boundary subtract directly.
                    val lastEventMonthTotalMonths = (lastDate.year) * 12 + lastDate.month % 12
                    val eventTotalMonths =
                        (event.dates.startDate.year) * 12 + (event.dates.startDate.month - 1)
                    // Example: a last group in February of Y (Y * 12 + 1) and an event in May of Y
                    // (Y * 12 + 4) give a diff of 3. Empty March and April groups are then added
                    // before the May group. A negative diff lands in else with an empty loop and
                    // only appends the event's group.
                    when (val diff = eventTotalMonths - lastEventMonthTotalMonths) {
                        0 -> lastDate.events.add(EventItem(event))
                        1 -> add(
                            EventMonthGroup(
                                (event.dates.startDate.month - 1),
                                event.dates.startDate.year,
                                mutableListOf(EventItem(event))
                            )
                        )
                        else -> {
                            for (i in 0 until (diff - 1)) {
                                add(
                                    EventMonthGroup(
                                        ((lastEventMonthTotalMonths + i + 1) % 12),
                                        (lastEventMonthTotalMonths + i + 1) / 12,
                                        mutableListOf()
                                    )
                                )
                            }
                            add(
                                EventMonthGroup(
                                    (event.dates.startDate.month - 1),
                                    event.dates.startDate.year,
                                    mutableListOf(EventItem(event))
                                )
                            )
                        }
                    }
                }
            }
        }
        // Once no more pages remain, pad with empty months up to December of next year
        pagination?.run {
            // Padding happens only on the last page, so later pages append after their months. A null pagination
            // also stops here.
            if (!isLastPage(this)) return
        } ?: return
        val lastDate = months.last()
        val lastEventMonthTotalMonths = (lastDate.year) * 12 + lastDate.month % 12
        val curDate = Calendar.getInstance()
        // Example: a last group in October of Y (month 9), with the current year Y, gives (Y + 1 -
        // Y) * 12 + (11 - 9) + 1 = 15. The loop from 1 to 14 then adds November of Y through
        // December of Y + 1.
        val diff =
            (curDate[Calendar.YEAR] + 1 - lastEventMonthTotalMonths.run { this / 12 }) * 12 + (11 - lastEventMonthTotalMonths % 12) + 1
        for (i in 1 until diff) {
            months.add(
                EventMonthGroup(
                    ((lastEventMonthTotalMonths + i) % 12),
                    (lastEventMonthTotalMonths + i) / 12,
                    mutableListOf()
                )
            )
        }
    }

    override fun onItemSelected(data: ResourceState<Page<Event>>) {
        // Runs first for every state, before the data is inspected.
        removeLoadMore()
        if (data is ResourceState.Success) {
            pagination = data.value.pagination
            // No pagination or a zero total means a fresh result, so the groups are rebuilt from
            // scratch and all rows are redrawn.
            if (pagination == null || pagination!!.total == 0L) {
                months.clear()
                populateMonths(data.value.items)
                notifyDataSetChanged()
                return
            }
            val size = months.size
            populateMonths(data.value.items)
            // The last existing month may have gained events from this page, so it is refreshed
            // with a payload. The non-empty payload makes onBindViewHolder call bindMonth instead
            // of a full bind.
            notifyItemChanged(size - 1, mutableListOf(true))
            if (months.size > size) notifyItemRangeInserted(size, months.size - size)
        } else {
            // Any non-success state empties the months and forgets pagination, so the next success
            // starts fresh.
            months.clear()
            pagination = null
            notifyDataSetChanged()
        }
    }

    /**
     * Groups that are already built keep their months. Only later populateMonths calls use the new
     * offset.
     */
    fun setMonthOffset(offset: Int) {
        monthOffset = offset
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A payload update only rebinds the month item and keeps the existing nested list and
        // adapter. Without a payload, the base class bind path runs.
        if (payloads.isNotEmpty()) (holder as? MonthViewHolder)?.bindMonth(months[position])
        else super.onBindViewHolder(holder, position, payloads)
    }

    class MonthViewHolder(private val binding: MonthItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EventMonthGroup, onEventClick: (Event) -> Unit) {
            binding.item = item
            // A full bind gives the nested list a new vertical layout manager and a new
            // EventListAdapter with stable ids taken from each item's count. Up to 20 off-screen
            // rows are kept in the view cache.
            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
                val eventAdapter = EventListAdapter(onEventClick).apply { setHasStableIds(true) }
                setItemViewCacheSize(20)
                adapter = eventAdapter
            }
        }

        fun bindMonth(item: EventMonthGroup) {
            binding.item = item
        }

        companion object Factory {
            fun create(parent: ViewGroup): MonthViewHolder {
                val binding = MonthItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return MonthViewHolder(binding)
            }
        }
    }
}
