/*
 * Creates a ListEventUseCase around the EventRepository looked up from the Koin scope; like the
 * other event definitions here, it reads nothing from DefinitionParameters.
 */
package br.com.velrerix.domain.di

import app.data.repository.EventRepository
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ListEventUseCaseDefinition : Function2<Scope, DefinitionParameters, ListEventUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ListEventUseCase {
        return ListEventUseCase(repository = scope.get(EventRepository::class))
    }
}
