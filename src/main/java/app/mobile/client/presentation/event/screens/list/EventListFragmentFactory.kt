/*
 * Builds the event list, highlighted-events and pro home events fragments by class name, so each
 * gets its chosen constructor. Any other class is handed to the default factory.
 */
package app.mobile.client.presentation.event.screens.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragment
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragment
import br.com.velrerix.presentation.home.pro.HomeProEventsFragment

class EventListFragmentFactory : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            EventListFragment::class.java.name -> {
                EventListFragment()
            }
            EventHighlightedFragment::class.java.name -> {
                return EventHighlightedFragment()
            }
            // This fragment takes a constructor argument, which the default factory cannot supply
            // because it needs a no-argument constructor.
            HomeProEventsFragment::class.java.name -> {
                return HomeProEventsFragment(true)
            }
            else -> return super.instantiate(classLoader, className)
        }
    }
}
