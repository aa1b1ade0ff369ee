/*
 * Creates the event detail fragments by class name when this factory is set on a fragment manager,
 * including when the manager rebuilds fragments from saved state. Five known class names map to
 * their no-argument constructors, and any other name falls back to the default reflective
 * instantiation.
 */
package app.event.navigation.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import br.com.velrerix.presentation.event.fragments.event_detail.EventContactFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventDetailFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakerInfoFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakersFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleFragment

class EventFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matches on the fully qualified Java class name, which is the name the fragment manager
        // passes in; taking it from the class literal keeps a renamed class matching.
        return when (className) {
            EventDetailFragment::class.java.name -> EventDetailFragment()
            EventSpeakersFragment::class.java.name -> EventSpeakersFragment()
            EventTimeScheduleFragment::class.java.name -> EventTimeScheduleFragment()
            EventContactFragment::class.java.name -> EventContactFragment()
            EventSpeakerInfoFragment::class.java.name -> EventSpeakerInfoFragment()
            else -> super.instantiate(classLoader, className)
        }
    }
}
