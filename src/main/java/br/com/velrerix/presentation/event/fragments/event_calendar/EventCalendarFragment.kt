/*
 * Shows events in a month-grouped list fed by the activity-shared EventCalendarViewModel. The
 * events LiveData goes through render into MonthListAdapter, and the navigation LiveData opens
 * EventDetailActivity. When the load-more argument is on, a scroll listener asks for the next page
 * once the last row is visible, no load is running and the pagination reports another page. The
 * first load starts only while the events state is still Idle, so a view model that already holds
 * data is not loaded again.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.adapters.MonthListAdapter
import app.event.ticket.Event
import app.model.paging.Page
import app.mobile.client.domain.model.paging.hasNextPage
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.databinding.EventCalendarFragmentBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.ui.resource.ResourceState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Calendar

/**
 * The event agenda: the events month by month, from the current month to December of next year, loading more
 * as the list reaches its end (when [ARG_LOAD_MORE] is on); a tap opens the event.
 */
class EventCalendarFragment : Fragment() {

    companion object {
        private const val ARG_LOAD_MORE = "load_more"

        /**
         * The flag lives in the arguments bundle so it survives recreation; onViewCreated reads it
         * with requireArguments, which throws unless the fragment was built through this factory.
         */
        fun getInstance(loadMore: Boolean) = EventCalendarFragment().apply {
            arguments = bundleOf(ARG_LOAD_MORE to loadMore)
        }
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so events, pagination and loading
     * state outlive this fragment's view.
     */
    private val viewModel: EventCalendarViewModel by sharedViewModel()
    private lateinit var binding: EventCalendarFragmentBinding
    private lateinit var adapter: MonthListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EventCalendarFragmentBinding.inflate(inflater, container, false)
        // Lets the layout's bindings observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MonthListAdapter(requireContext(), viewModel::onEventItemClick).apply {
            // Calendar.MONTH is zero-based, so in March the offset passed is 2.
            setMonthOffset(Calendar.getInstance().get(Calendar.MONTH))
        }
        val layoutManager = LinearLayoutManager(requireContext())
        binding.eventCalendarRecyclerView.layoutManager = layoutManager
        binding.eventCalendarRecyclerView.adapter = adapter
        if (requireArguments().getBoolean(ARG_LOAD_MORE)) {
            binding.eventCalendarRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val state = viewModel.events.value
                    // onScrolled fires many times per gesture; the Loading check keeps one request
                    // at a time. With 10 rows, it triggers once position 9 is visible.
                    if (state !is Resource2.Loading && viewModel.pagination.hasNextPage() &&
                        layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                    ) {
                        adapter.showLoadMore()
                        viewModel.loadMore()
                    }
                }
            })
        }
        viewModel.events.observe(viewLifecycleOwner) { render(it) }
        viewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            val event = navigation.data as? Event
            // Navigation data that is not an Event casts to null and is ignored.
            if (navigation.option == EventCalendarNavigationOptions.EVENT_DETAIL && event != null) {
                EventDetailActivity.start(requireContext(), event.id, event.title)
            }
        }
        if (viewModel.events.value is Resource2.Idle) viewModel.onRetryClick()
    }

    private fun render(state: Resource2<Page<Event>>) {
        // Loading shows the spinner only while the adapter is empty, so a later page keeps the
        // list on screen.
        when (state) {
            is Resource2.Loading -> if (adapter.count() == 0) show(binding.eventCalendarLoading)
            is Resource2.Success -> {
                hide(binding.eventCalendarLoading)
                hide(binding.eventCalendarError)
                adapter.onItemSelected(ResourceState.Success(state.data))
            }
            is Resource2.Error -> {
                hide(binding.eventCalendarLoading)
                show(binding.eventCalendarError)
                // A null message becomes an empty string.
                adapter.onItemSelected(ResourceState.Error(state.message.orEmpty()))
            }
            else -> hide(binding.eventCalendarLoading)
        }
    }
}
