/*
 * Hosts an events tab: it inflates a data-bound layout, adds an event list fragment and a
 * highlighted-events fragment to the host activity's fragment manager, and turns their navigation
 * requests into activity launches. Loading state is coordinated across three view models. When the
 * screen's own state goes to LOADING, both event lists are cleared. Each child's eventsState then
 * feeds back into the screen state: success is reported only once the other child is not loading,
 * and error is reported as soon as either child fails. A scroll listener asks the list fragments
 * to page at the bottom, and onDestroyView removes it.
 */
package br.com.velrerix.presentation.home.pro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.FragmentEventHomeBinding
import app.event.ticket.Event
import br.com.velrerix.presentation.model.Resource
import app.event.navigation.home.EventHomeViewModel
import app.mobile.client.presentation.event.screens.highlighted.HighlightedNavigation
import app.mobile.client.presentation.event.screens.highlighted.HighlightedViewModel
import app.mobile.client.presentation.event.screens.list.EventListFragmentFactory
import app.mobile.client.presentation.event.screens.list.EventListNavigation
import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragment
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragment
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentNavigationOptions
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.event.pages.list.EventListActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * showHomeAsUp only decides whether setupToolbar shows the up arrow; newInstance always uses the
 * default of false.
 */
class HomeProEventsFragment(
    private val showHomeAsUp: Boolean = false
) : Fragment(), HomeProActivity.HomeNavigable {

    override val title: String
        get() = getString(R.string.option_event)

    override val toolbar: Toolbar
        get() = binding.headerToolbarInclude.toolbar

    private lateinit var binding: FragmentEventHomeBinding

    /**
     * Kept so that onDestroyView can remove exactly the instance that setupScrollListener
     * registered.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    private val viewModel: EventHomeViewModel by viewModel()

    /**
     * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity
     * and can be shared with other fragments of that activity; only their eventsState, navigation
     * and setEvents members are used here.
     */
    private val eventListViewModel: EventListScreenViewModel by sharedViewModel()
    private val highlightedViewModel: HighlightedViewModel by sharedViewModel()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.event_main_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Set in onCreateView, before addChildFragments runs in onViewCreated, so the child
        // fragments added by class are created through EventListFragmentFactory.
        requireActivity().supportFragmentManager.fragmentFactory = EventListFragmentFactory()

        binding = FragmentEventHomeBinding.inflate(inflater)

        // Binding to the view lifecycle lets LiveData expressions in the layout update while the
        // view exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Without this, the fragment would not take part in the activity's options menu, so
        // onCreateOptionsMenu and onOptionsItemSelected would not be called.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.event_main_menu_calendar_item -> {
                EventCalendarActivity.start(requireActivity())
            }
            R.id.event_main_menu_ticket_item -> {
                EventTransactionListActivity.start(requireActivity())
            }
        }
        // Even after launching an activity, the call falls through to super, which returns false
        // by default, so the selection is not reported as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from any activity started here logs another screen
        // view.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        observeNavigation()
        observeStatus()

        // After recreation the fragment manager restores the children itself, and adding them
        // again would create duplicates in the same containers.
        if (savedInstanceState == null) {
            addChildFragments()
        }

        setupScrollListener()
    }

    private fun handleHomeStatus(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                // A new load wipes both lists so that stale events are not shown while the
                // children reload.
                highlightedViewModel.setEvents(emptyList())
                eventListViewModel.setEvents(emptyList())
            }

            else -> {
                // nothing to do
            }
        }
    }

    // The home is marked as loaded only once the highlighted events are no longer loading.
    private fun handleEventListStatus(resource: Resource<*>) {
        when {
            // For example, if the list reports SUCCESS while the highlighted section is still
            // LOADING, nothing changes; the later highlighted SUCCESS then sees the list is not
            // loading and sets the home state to success with an empty payload.
            resource.status == Status.SUCCESS && highlightedViewModel.eventsState.value?.status != Status.LOADING -> {
                viewModel.state.value = Resource.success("")
            }

            resource.status == Status.ERROR -> {
                // An error from either child sets the home state to error at once, whatever the
                // other child's state is.
                viewModel.state.value = Resource.error(Throwable(""))
            }

            // An empty list counts as finished loading, so the home state also becomes success
            // rather than a separate empty state.
            resource.status == Status.EMPTY_RESPONSE && highlightedViewModel.eventsState.value?.status != Status.LOADING -> {
                viewModel.state.value = Resource.success("")
            }
        }
    }

    // The home is marked as loaded only once the event list is no longer loading.
    private fun handleHighlightedStatus(resource: Resource<*>) {
        when {
            // This mirrors handleEventListStatus with the roles swapped, so whichever child
            // finishes last is the one that marks the home as loaded.
            resource.status == Status.SUCCESS && eventListViewModel.eventsState.value?.status != Status.LOADING -> {
                viewModel.state.value = Resource.success("")
            }

            resource.status == Status.ERROR -> {
                viewModel.state.value = Resource.error(Throwable(""))
            }

            resource.status == Status.EMPTY_RESPONSE && eventListViewModel.eventsState.value?.status != Status.LOADING -> {
                viewModel.state.value = Resource.success("")
            }
        }
    }

    private fun handleEventListNavigation(navigation: EventListNavigation) {
        when (navigation.option) {
            EventListFragmentNavigationOptions.EVENT_DETAIL -> {
                (navigation.extra as? Event)?.let {
                    EventDetailActivity.start(
                        requireActivity(),
                        it.id,
                        it.title
                    )
                }
            }

            EventListFragmentNavigationOptions.EVENT_FILTER -> {
                EventListActivity.start(requireActivity())
            }

            else -> {
                // nothing to do
            }
        }
    }

    private fun handleHighlightedNavigation(navigation: HighlightedNavigation) {
        when (navigation.option) {
            EventHighlightedFragmentNavigationOptions.EVENT_DETAIL -> {
                (navigation.extra as? Event)?.let {
                    EventDetailActivity.start(
                        requireActivity(),
                        it.id,
                        it.title,
                    )
                }
            }

            // The "see all" type option opens EventHomeActivity, not EventListActivity as the
            // list's filter option does.
            EventHighlightedFragmentNavigationOptions.EVENT_LIST -> {
                EventHomeActivity.start(requireActivity())
            }

            else -> {
                // nothing to do
            }
        }
    }

    // Asks the event list fragments for more items once the scroll view reaches its bottom.
    private fun loadMoreOnBottom(scrollView: NestedScrollView) {
        // The last child of the scroll view is treated as its content, so diff is the distance
        // from the visible bottom to the content's bottom.
        val view =
            scrollView.getChildAt(scrollView.childCount - 1) as View

        val diff = view.bottom - (scrollView.height + scrollView.scrollY)

        // For example, a content bottom of 2000, a height of 800 and a scrollY of 1200 give a diff
        // of 0 and trigger paging. Only an exact 0 matches, so any other value, positive or
        // negative, does nothing.
        if (diff == 0) {
            // The activity's fragment manager is searched because that is where addChildFragments
            // put the list fragment.
            requireActivity().supportFragmentManager.fragments.forEach {
                if (it is EventListFragment) {
                    it.loadMoreItems()
                }
            }
        }
    }

    private fun trackScreenView() {
        val analyticsEvent = AnalyticsEvent()

        analyticsEvent.putParam(
            key = "screen_name",
            value = "event_home",
        )

        analyticsEvent.log(
            requireContext(),
            "screen_view"
        )
    }

    /**
     * The children go into the activity's fragment manager, not childFragmentManager, using
     * containers from this fragment's layout. Each add uses its own transaction, and commit runs
     * asynchronously.
     */
    private fun addChildFragments() {
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .apply {
                add(
                    R.id.event_home_event_list_fragment,
                    EventListFragment::class.java,
                    Bundle()
                )
            }
            .commit()

        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .apply {
                add(
                    R.id.event_home_event_highlighted_fragment,
                    EventHighlightedFragment::class.java,
                    Bundle()
                )
            }
            .commit()
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity)
            .setSupportActionBar(binding.headerToolbarInclude.toolbar)

        (requireActivity() as AppCompatActivity)
            .supportActionBar
            ?.setDisplayHomeAsUpEnabled(showHomeAsUp)

        // This also sets the activity's title to this tab's title string.
        requireActivity().title = title
    }

    private fun observeStatus() {
        // This observer feeds handleHomeStatus, which is where both children are cleared when
        // loading starts.
        viewModel.state.observe(viewLifecycleOwner) {
            handleHomeStatus(it)
        }

        highlightedViewModel.eventsState.observe(viewLifecycleOwner) {
            handleHighlightedStatus(it)
        }

        eventListViewModel.eventsState.observe(viewLifecycleOwner) {
            handleEventListStatus(it)
        }
    }

    private fun observeNavigation() {
        eventListViewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            handleEventListNavigation(navigation)
        }

        highlightedViewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            handleHighlightedNavigation(navigation)
        }
    }

    private fun setupScrollListener() {
        val scrollView = binding.eventHomeMainScrollView
        // OnScrollChangedListener fires for any scroll in the view tree, so loadMoreOnBottom
        // recomputes the bottom check on every scroll change.
        val listener = ViewTreeObserver.OnScrollChangedListener {
            loadMoreOnBottom(scrollView)
        }
        scrollChangedListener = listener
        scrollView.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    override fun onDestroyView() {
        scrollChangedListener?.let {
            val observer = binding.eventHomeMainScrollView.viewTreeObserver
            // Calling removeOnScrollChangedListener on a ViewTreeObserver that is no longer alive
            // throws, so it is checked first.
            if (observer.isAlive) {
                observer.removeOnScrollChangedListener(it)
            }
        }
        scrollChangedListener = null
        super.onDestroyView()
    }

    override fun handleBackPressed(): Boolean {
        // Returning false leaves back handling to the host activity.
        return false
    }

    override fun onFragmentSelected() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the fragments in the activity's fragment manager, so the
        // children added there receive them too.
        requireActivity().supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, so the instance relies on constructor defaults only.
         */
        fun newInstance(): Fragment {
            val bundle = Bundle()
            return HomeProEventsFragment().apply {
                arguments = bundle
            }
        }
    }
}
