/*
 * Constructs an EventSource over the EventRepository fetched from the Koin scope at resolution
 * time; nothing from the definition parameters reaches the constructor.
 */
package br.com.velrerix.domain.di

import app.data.repository.EventRepository
import event.EventSource
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EventSourceDefinition : Function2<Scope, DefinitionParameters, EventSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventSource {
        return EventSource(repository = scope.get(EventRepository::class))
    }
}
