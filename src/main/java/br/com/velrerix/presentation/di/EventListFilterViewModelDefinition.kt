/*
 * Lets Koin build the event list filter view model, resolving its category listing use case from
 * the container.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel
import org.koin.core.definition.Definition

val EventListFilterViewModelDefinition: Definition<EventListFilterViewModel> = {
    EventListFilterViewModel(
        listEventCategoryUseCase = get(),
    )
}
