/*
 * Shows the full events list, with EventListFragment inside the svRoot nested scroll view. An
 * EventListScreenViewModel built for ALL_EVENTS and EventListFragmentFactory are set up before
 * super.onCreate. On a fresh start the fragment is added and the filter screen opens at once for a
 * result under request code 100, and results are passed on to every fragment. Navigation events
 * from the view model open the filter or detail screen, and reaching the exact bottom of the
 * scroll view asks each list fragment for more items. The menu opens the transaction list or the
 * calendar, and every resume logs a screen view.
 */
package br.com.velrerix.presentation.event.pages.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.commit

import br.com.velrerix.databinding.EventListActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragment
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.filter.EventListFilterActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity

import app.event.navigation.list.EventListViewModel2
import app.event.ticket.Event

import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.presentation.base.binding.dataBinding
import app.mobile.client.presentation.event.screens.list.EventListFragmentFactory
import app.mobile.client.presentation.event.screens.list.EventListNavigation
import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EventListActivity : BaseColoredStatusBarActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    private val binding by dataBinding<EventListActivityBinding>(R.layout.event_list_activity)
    private val listViewModel: EventListViewModel2 by viewModel()
    /**
     * Koin builds this with EventListType.ALL_EVENTS, and the filter handed to the filter screen
     * is read from it.
     */
    private val eventListViewModel: EventListScreenViewModel by viewModel { parametersOf(EventListType.ALL_EVENTS) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // create the view model before the fragments ask for it
        eventListViewModel

        // Set before super.onCreate so that fragments restored there are created by this factory.
        supportFragmentManager.fragmentFactory = EventListFragmentFactory()
        super.onCreate(savedInstanceState)

        setupToolbar()

        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(R.id.event_list_fragment, EventListFragment::class.java, Bundle()) }
        }

        // Runs on every scroll change in the view tree and recomputes the distance to the bottom
        // each time.
        binding.svRoot.viewTreeObserver.addOnScrollChangedListener {
            loadMoreOnScroll(binding.svRoot, this)
        }

        observeNavigation()

        // forces the filter to show up on start
        if (savedInstanceState == null) {
            // Runs only on first creation, so a rotation or restore does not reopen the filter,
            // and it hands over the view model's current filter.
            EventListFilterActivity.launch(this, eventFilterRequestCode, eventListViewModel.filter)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.event_main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both items only start another screen and then defer to super, so the return value is super's
     * for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.event_main_menu_ticket_item -> {
                EventTransactionListActivity.launch(this)
            }
            R.id.event_main_menu_calendar_item -> {
                EventCalendarActivity.launch(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tracking here rather than in onCreate sends a screen_view each time the screen comes back to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    private fun setupToolbar() {
        configureToolbar(binding.toolbarDefault.toolbar)
        title = getString(R.string.event_home_toolbar_title)
    }

    private fun observeNavigation() {

        eventListViewModel.navigation.observe(this) {
            handleNavigation(
                this,
                it
            )
        }
    }

    private fun trackScreenView() {

            val data = AnalyticsEvent().apply {
                addParam("screen_name", "event_filter_result")
            }

            data.track(this, "screen_view")

    }

    companion object Launcher {

        /** The name the home screen calls. */
        fun start(activity: Activity) = launch(activity)

        /**
         * Both filter launches use this code, so a result from either one carries the same request
         * code.
         */
        private const val eventFilterRequestCode = 100

        /**
         * Picks the target from the navigation option. For detail the extra must be an Event,
         * otherwise nothing is launched, and only its id and title are passed on.
         */
        private fun handleNavigation(activity: EventListActivity, navigation: EventListNavigation) {
            when (navigation.option) {
                EventListFragmentNavigationOptions.EVENT_FILTER ->
                    EventListFilterActivity.launch(
                        activity,
                        eventFilterRequestCode,
                        activity.eventListViewModel.filter
                    )
                EventListFragmentNavigationOptions.EVENT_DETAIL ->
                    (navigation.extra as? Event)?.let {

                        EventDetailActivity.launch(
                            activity,
                            it.id,
                            it.title
                        )
                    }
            }
        }

        fun launch(activity: Activity) {
            Intent(activity, EventListActivity::class.java)
                .run {
                    activity.startActivity(this)
                }
        }

        private fun loadMoreOnScroll(
            root: NestedScrollView,
            activity: EventListActivity
        ) {
            // The last child marks the end of the content, and the distance is its bottom minus
            // the viewport height plus the scroll offset. For example, a bottom of 2000 with
            // height 800 and scrollY 1200 gives 0 and loads more, while scrollY 1190 gives 10 and
            // does nothing.
            val bottomDetector: View = root.getChildAt(root.childCount - 1)
            val distanceToEnd: Int = (bottomDetector.bottom - (root.height + root.scrollY))
            if (distanceToEnd == 0) {
                // Only fragments held directly by this manager are checked, and each
                // EventListFragment among them is asked to load more.
                activity.supportFragmentManager.fragments.forEach {
                    if (it is EventListFragment) it.loadMoreItems()
                }
            }
        }
    }
}
