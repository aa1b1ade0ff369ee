/*
 * Supplies an EventByIdUseCase whose repository argument is the EventRepository looked up in the
 * current Koin scope; its DefinitionParameters are ignored, so callers cannot vary the instance.
 */
package br.com.velrerix.domain.di

import app.data.repository.EventRepository
import event.EventByIdUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EventByIdUseCaseDefinition : Function2<Scope, DefinitionParameters, EventByIdUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventByIdUseCase {
        return EventByIdUseCase(repository = scope.get(EventRepository::class))
    }
}
