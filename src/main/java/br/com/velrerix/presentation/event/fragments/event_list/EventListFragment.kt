/*
 * Lists events vertically under a horizontal row of removable filter items, both fed by a view
 * model shared with the activity. On view creation it builds both adapters and then observes the
 * title and the state. Each state update first sets whether the filter row is visible, then drives
 * the list's loader and content. Paging is pulled from outside through loadMoreItems, which asks
 * for a page only when one exists. Filters come in through onActivityResult for request code 100
 * and go to both the filter adapter and the view model, while removing an item calls the view
 * model directly.
 */
package br.com.velrerix.presentation.event.fragments.event_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.EventListBinding
import app.event.ticket.Event
import app.mobile.client.domain.model.paging.hasNextPage
import app.mobile.client.presentation.base.fragments.BaseFragment2
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import app.smallgroup.sheet.HostStoreProvider
import app.event.adapters.EventClickListener
import app.event.adapters.EventListAdapter2
import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.adapters.EventFilterAdapter
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventListFragment : BaseFragment2(), EventClickListener, HostStoreProvider {
    override val details: HostStoreProvider
        get() = this

    override val store: FragmentManager
        get() = this.requireActivity().supportFragmentManager

    /**
     * Set in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: EventListBinding

    private val viewModel: EventListScreenViewModel by sharedViewModel()

    private var filterAdapter: EventFilterAdapter? = null
    private var adapter: EventListAdapter2? = null

    private fun handleState(resource: Resource<*>) {
        // Visibility follows the filters the view model holds, not the adapter's items, and is
        // refreshed on every state change whatever the status.
        updateFilterVisibility(viewModel.getFilters())

        when (resource.status) {
            Status.SUCCESS -> {
                binding.eventListView.hideLoading()
                // The adapter gets the whole Resource and decides how to render it.
                updateEventList(resource)
            }
            Status.LOADING -> {
                binding.eventListView.showLoading()
            }
            Status.ERROR -> {
                // An error only stops the loader, and the list keeps what it showed before.
                binding.eventListView.hideLoading()
            }
            Status.EMPTY_RESPONSE -> {
                binding.eventListView.hideLoading()
                // An empty response replaces the list content with an empty resource.
                adapter?.setResponse(Resource.empty())
            }
            else -> {
                // Ignore
            }
        }
    }

    /**
     * A null type leaves the current title text unchanged.
     */
    private fun updateTitle(value: EventListType?) {
        value?.let {
            binding.eventListTitle.text = getString(it.titleResource)
        }
    }

    private fun observeState() {
        viewModel.state.observe(this.viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun observeTitle() {
        viewModel.title.observe(this.viewLifecycleOwner) {
            updateTitle(it)
        }
    }

    private fun updateFilterVisibility(filters: List<EventFilter>) {
        if (filters.isEmpty()) {
            hide(binding.eventListFilterRecyclerView)
        } else show(binding.eventListFilterRecyclerView)
    }

    /** Loads the next page, as the list page asks when its scroll reaches the end. */
    fun loadMoreItems() = loadMore()

    /**
     * Does nothing when there is no paging state yet or no next page, so repeated calls at the end
     * of the last page send no requests. The adapter's load-more row is shown before the request
     * goes out.
     */
    private fun loadMore() {
        viewModel.pagingState.value?.let {
            if (it.hasNextPage()) {
                adapter?.showLoadMore()
                viewModel.loadNextPage()
            }
        }
    }

    private fun setupFilterList() {
        // Removing a filter item calls the view model's onRemoveEventFilter directly, without
        // going through updateFilters.
        filterAdapter = EventFilterAdapter(viewLifecycleOwner, viewModel::onRemoveEventFilter)

        binding.eventListFilterRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            adapter = this@EventListFragment.filterAdapter

            // Filter items are never kept in the recycled pool
            recycledViewPool.setMaxRecycledViews(R.layout.event_list_filter_item, 0)
        }
    }

    private fun setupEventList() {
        adapter = EventListAdapter2(requireContext(), this)

        binding.eventListView.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = this@EventListFragment.adapter
        }
    }

    private fun updateEventList(resource: Resource<*>) {
        adapter?.setResponse(resource)
    }

    override fun onEventClick(event: Event) {
        viewModel.openEventDetail(event)
    }

    /**
     * The adapter and the view model are updated together so the items shown match the filters
     * applied.
     */
    private fun updateFilters(list: List<EventFilter>) {
        filterAdapter?.setItems(list)
        viewModel.setEventFilters(list)
    }

    /**
     * Only request code 100 is handled here, and every result is still passed on to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Filters arrive as a parcelable array under this key, and entries that are not
                // EventFilter are dropped.
                data?.getParcelableArrayExtra("br.com.velrerix.filter_fields")?.let { arguments ->
                    updateFilters(arguments.filterIsInstance<EventFilter>())
                } ?: run {
                    // With no extra, filters are cleared only if nothing has loaded yet. For
                    // example, a first open with a null state gives updateFilters(empty list),
                    // while a later OK without the extra keeps the current filters.
                    if (viewModel.state.value == null) {
                        updateFilters(listOf())
                    }
                }
            } else {
                // Leave the screen when the filter was cancelled before anything was loaded
                if (viewModel.state.value == null) {
                    // A cancel before any state exists leaves the screen. A cancel after something
                    // has loaded keeps it.
                    activity?.onBackPressed()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventListBinding.inflate(inflater)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are created before the observers start, so the first delivered state finds
        // them in place.
        setupEventList()
        setupFilterList()

        observeTitle()
        observeState()
    }
}
