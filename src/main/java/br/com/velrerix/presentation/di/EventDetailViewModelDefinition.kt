/*
 * Builds the event detail view model from an event id, which the caller must pass as the first
 * Koin parameter, plus four dependencies resolved from the container.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import org.koin.core.definition.Definition

val EventDetailViewModelDefinition: Definition<EventDetailViewModel> = {
    val (
        eventId: Int,
    ) = it
    EventDetailViewModel(
        eventId = eventId,
        eventByIdUseCase = get(),
        currentProfileUseCase = get(),
        eventHolder = get(),
        shareUseCase = get(),
    )
}
