/*
 * Hosts the event home screen. It binds the layout to EventHomeViewModel, fetches the next-events
 * list view model and HighlightedViewModel from Koin, and installs EventListFragmentFactory. On a
 * fresh start only, it adds HomeProEventsFragment to the event_home_fragment container. The order
 * in onCreate matters because the view models and the factory must be in place before
 * super.onCreate, which is when the fragment manager rebuilds saved fragments. Results from
 * started activities are handed on to the fragments, and Launcher opens the screen with a plain
 * explicit intent.
 */
package br.com.velrerix.presentation.event.pages.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.commit

import br.com.velrerix.databinding.EventHomeActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.home.pro.HomeProEventsFragment

import app.event.navigation.home.EventHomeViewModel

import br.com.velrerix.presentation.base.binding.dataBinding
import app.mobile.client.presentation.event.screens.highlighted.HighlightedViewModel
import app.mobile.client.presentation.event.screens.list.EventListFragmentFactory
import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class EventHomeActivity : BaseColoredStatusBarActivity() {

    /**
     * Passes every result, whatever its request code, on to each fragment held directly by this
     * activity's fragment manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    private val homeViewModel: EventHomeViewModel by viewModel()
    private val binding by dataBinding<EventHomeActivityBinding>(R.layout.event_home_activity)

    /**
     * Koin builds this one with EventListType.NEXT_EVENTS as its parameter.
     */
    private val eventListViewModel: EventListScreenViewModel by viewModel { parametersOf(EventListType.NEXT_EVENTS) }
    private val mainViewModel: HighlightedViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // create the view models before the fragments ask for them
        eventListViewModel

        mainViewModel

        // Must be set before super.onCreate, which recreates saved fragments through the current
        // factory.
        supportFragmentManager.fragmentFactory = EventListFragmentFactory()
        super.onCreate(savedInstanceState)
        binding.homeViewModel = homeViewModel
        binding.lifecycleOwner = this

        // After a restore the fragment manager already brings the fragment back, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            showHomeEvents()
        }
    }

    private fun showHomeEvents() {
        supportFragmentManager.commit {
            add(R.id.event_home_fragment, HomeProEventsFragment::class.java, Bundle())
        }
    }

    companion object Launcher {

        /** The name the home screen calls. */
        fun start(activity: Activity) = launch(activity)

        fun launch(activity: Activity) {
            Intent(activity, EventHomeActivity::class.java)
                .run {
                    activity.startActivity(this)
                }
        }
    }
}
