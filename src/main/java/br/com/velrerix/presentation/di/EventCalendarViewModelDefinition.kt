/*
 * Registers how Koin builds the event calendar view model, resolving its event listing use case
 * from the container.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import org.koin.core.definition.Definition

val EventCalendarViewModelDefinition: Definition<EventCalendarViewModel> = {
    EventCalendarViewModel(
        listEventUseCase = get(),
    )
}
