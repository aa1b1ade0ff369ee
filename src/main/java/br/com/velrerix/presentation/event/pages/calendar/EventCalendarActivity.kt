/*
 * Hosts the event calendar screen: a launcher opens it by explicit intent, onCreate binds the
 * layout and, on first creation only, adds the calendar fragment into its container, and each
 * resume logs a screen view. The activity keeps no state of its own beyond the lazily bound layout
 * and its view model.
 */
package br.com.velrerix.presentation.event.pages.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.presentation.base.binding.activityBinding
import br.com.velrerix.databinding.EventCalendarActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarFragment
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventCalendarActivity : BaseColoredStatusBarActivity() {

    companion object Launcher {

        /** The name the event list calls. */
        fun launch(activity: Activity) = start(activity)

        /**
         * Starts the screen with a bare explicit intent that carries no extras, so the calendar
         * takes no arguments.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, EventCalendarActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private val binding: EventCalendarActivityBinding by activityBinding(R.layout.event_calendar_activity)

    private val viewModel: EventCalendarViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Creates the view model before the activity is created
        viewModel

        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this

        // A null bundle means first creation. After a configuration change the fragment manager
        // restores the fragment itself, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            addCalendarFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            putString("screen_name", "event_calendar")
        }.log(this, "screen_view")
    }

    private fun addCalendarFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val eventCalendarFragment = EventCalendarFragment.getInstance(true)
        transaction.add(R.id.event_calendar_fragment, eventCalendarFragment)
        transaction.commit()
    }
}
