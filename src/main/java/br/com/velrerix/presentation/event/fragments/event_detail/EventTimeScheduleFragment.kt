/*
 * Shows an event's schedule as a list of days from the shared detail view model, and hides the
 * section when there are none. onViewCreated first builds the adapter and RecyclerView, then
 * observes eventDetail. Each successful result hands filterGroups to the adapter. A day's info
 * action asks the view model to navigate to the schedule details.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventTimeScheduleBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.decoration.SpacingItemDecoration
import br.com.velrerix.presentation.base.extensions.hide
import app.event.adapters.EventDayAdapter
import app.event.ticket.model.EventDetailModel
import app.event.ticket.model.ScheduleDay
import br.com.velrerix.presentation.event.pages.detail.EventDetailNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.model.Resource
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventTimeScheduleFragment : Fragment() {

    /**
     * The same shared instance the sibling detail fragments use, so eventDetail here is the data
     * they load and navigate acts on it.
     */
    private val viewModel: EventDetailViewModel by sharedViewModel()

    /**
     * Null until setupList runs.
     */
    private var adapter: EventDayAdapter? = null

    private lateinit var binding: EventTimeScheduleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EventTimeScheduleBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before observing, since adapter?.onItemSelected drops the days while the
        // adapter is null.
        setupList()

        viewModel.eventDetail.observe(viewLifecycleOwner) {
            onScheduleLoaded(it)
        }
    }

    /**
     * Statuses other than SUCCESS are ignored. A payload that is not an EventDetailModel, or whose
     * filterGroups is null, returns without touching the view.
     */
    private fun onScheduleLoaded(eventDetailResource: Resource<*>) {
        if (eventDetailResource.status == Status.SUCCESS) {
            val days = (eventDetailResource.data as? EventDetailModel)?.filterGroups ?: return

            if (days.isEmpty()) {
                // Hides the whole section instead of leaving an empty list.
                binding.root.hide()
            } else {
                // New days go to the adapter through onItemSelected, its entry point for data
                // here.
                adapter?.onItemSelected(days)
            }
        }
    }

    private fun setupList() {
        adapter = EventDayAdapter(this@EventTimeScheduleFragment::onSeeMoreInfoClick)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            // Qualified because inside apply a plain adapter refers to the RecyclerView's own
            // property.
            adapter = this@EventTimeScheduleFragment.adapter
            // The pixel dimension is truncated to Int, so 12.5px gives 12.
            addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.padding_or_margin_normal).toInt(), false))
        }
    }

    private fun onSeeMoreInfoClick(schedule: ScheduleDay) {
        viewModel.navigate(EventDetailNavigationOptions.SEE_MORE_SCHEDULE_INFO, schedule)
    }
}
