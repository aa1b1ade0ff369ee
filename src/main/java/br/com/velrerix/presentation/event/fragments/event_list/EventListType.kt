/*
 * Each kind of event list carries the string resource the list screen shows as its title.
 */
package br.com.velrerix.presentation.event.fragments.event_list

import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

enum class EventListType(@StringRes val titleResource: Int) {
    ALL_EVENTS(R.string.event_list_title_all_events),
    NEXT_EVENTS(R.string.event_list_title_next_events)
}
