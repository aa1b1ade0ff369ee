/*
 * Supplies Koin with a RadioPlayerViewModel built without any arguments or dependencies.
 */
package br.com.velrerix.presentation.di

import app.home.pro.ui.RadioPlayerViewModel
import org.koin.core.definition.Definition

val RadioPlayerViewModelDefinition: Definition<RadioPlayerViewModel> = {
    RadioPlayerViewModel()
}
