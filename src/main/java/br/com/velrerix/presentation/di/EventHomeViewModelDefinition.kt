/*
 * Supplies Koin with a new event home view model, which takes no dependencies.
 */
package br.com.velrerix.presentation.di

import app.event.navigation.home.EventHomeViewModel
import org.koin.core.definition.Definition

val EventHomeViewModelDefinition: Definition<EventHomeViewModel> = {
    EventHomeViewModel()
}
