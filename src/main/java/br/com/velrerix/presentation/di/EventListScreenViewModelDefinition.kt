/*
 * Builds the event list screen view model for the list type the caller passes as the first Koin
 * parameter, with a listing use case resolved from the container.
 */
package br.com.velrerix.presentation.di

import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import org.koin.core.definition.Definition

val EventListScreenViewModelDefinition: Definition<EventListScreenViewModel> = {
    val (type: EventListType) = it
    EventListScreenViewModel(
        eventListType = type,
        listEventUseCase = get(),
    )
}
