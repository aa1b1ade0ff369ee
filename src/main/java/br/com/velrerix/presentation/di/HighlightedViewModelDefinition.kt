/*
 * Lets Koin build the highlighted view model with a single event listing use case resolved from
 * the container.
 */
package br.com.velrerix.presentation.di

import app.mobile.client.presentation.event.screens.highlighted.HighlightedViewModel
import org.koin.core.definition.Definition

val HighlightedViewModelDefinition: Definition<HighlightedViewModel> = {
    HighlightedViewModel(
        listEventUseCase = get(),
    )
}
