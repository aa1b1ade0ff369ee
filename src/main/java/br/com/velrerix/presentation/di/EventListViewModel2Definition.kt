/*
 * Supplies Koin with an EventListViewModel2 built without any arguments or dependencies.
 */
package br.com.velrerix.presentation.di

import app.event.navigation.list.EventListViewModel2
import org.koin.core.definition.Definition

val EventListViewModel2Definition: Definition<EventListViewModel2> = {
    EventListViewModel2()
}
