/*
 * Shows a horizontal strip of highlighted events, driven by a view model shared with the host
 * activity. onCreateView inflates the binding and hands it the view model. onViewCreated then
 * builds the adapter before it starts observing the state, so results reach a live adapter instead
 * of being dropped by the null-safe calls. Each state update switches the loading, empty and error
 * views, and a success wraps every Event from the page with this fragment as its click target.
 * Clicks go back to the view model's openEventDetail.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.EventHighlightedBinding
import app.event.ticket.Event
import app.model.paging.Page
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import app.smallgroup.sheet.HostStoreProvider
import app.event.adapters.FeaturedEventAdapter
import app.event.adapters.FeaturedEventClickListener
import app.event.ticket.model.EventHighlightModel
import app.mobile.client.presentation.event.screens.highlighted.HighlightedViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventHighlightedFragment : Fragment(), FeaturedEventClickListener, HostStoreProvider {
    /**
     * Returns the fragment itself as the provider, and the activity's fragment manager as the
     * store. Code using this provider therefore works with the activity-level manager rather than
     * this fragment's child manager.
     */
    override val details: HostStoreProvider
        get() = this

    override val store: FragmentManager
        get() = this.requireActivity().supportFragmentManager

    private lateinit var binding: EventHighlightedBinding

    /**
     * sharedViewModel scopes the view model to the activity, so other fragments in the same
     * activity read and change the same state.
     */
    private val viewModel: HighlightedViewModel by sharedViewModel()

    /**
     * Stays null until setupRecyclerView runs, and the null-safe calls turn earlier updates into
     * no-ops.
     */
    private var adapter: FeaturedEventAdapter? = null

    private fun handleState(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                hide(binding.eventHighlightedViewLoading.root)
                show(binding.root)
                // Gives an empty list when the data is null or not a Page, and drops any item that
                // is not an Event. Such a success then shows an empty strip rather than the empty
                // view.
                val values = (resource.data as? Page<*>)?.items?.filterIsInstance<Event>() ?: listOf()

                showEvents(values.map { EventHighlightModel(it, this) })
            }
            Status.LOADING -> {
                hide(binding.eventHighlightedViewEmpty.root)
                // Loading leaves the root and any events already listed as they are.
                hide(binding.eventHighlightedViewError.root)
                show(binding.eventHighlightedViewLoading.root)
            }
            Status.EMPTY_RESPONSE -> {
                hide(binding.eventHighlightedViewLoading.root)
                show(binding.eventHighlightedViewEmpty.root)
                // SUCCESS is the only branch that shows the root again. Clearing the adapter keeps
                // old events from coming back with it.
                hide(binding.root)
                adapter?.setItems(listOf())
            }
            Status.ERROR -> {
                hide(binding.eventHighlightedViewLoading.root)
                show(binding.eventHighlightedViewError.root)
            }

            else -> {
                /* Ignore */
            }
        }
    }

    private fun observeState() {
        // Using the view lifecycle ties the observer to this view. A recreated view registers
        // again and receives the latest state.
        viewModel.state.observe(this.viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun setupRecyclerView() {
        adapter = FeaturedEventAdapter(requireContext(), this)

        binding.eventHighlightedRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(
                    binding.root.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

            // The labelled this is needed because inside apply, adapter names the RecyclerView's
            // own property.
            adapter = this@EventHighlightedFragment.adapter
        }
    }

    private fun showEvents(events: List<EventHighlightModel>) {
        hide(binding.eventHighlightedViewLoading.root)

        adapter?.setItems(events)
    }

    override fun onEventClick(event: Event) {
        viewModel.openEventDetail(event)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventHighlightedBinding.inflate(inflater)
        // Binding to the view lifecycle stops data-bound updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        observeState()
    }
}
