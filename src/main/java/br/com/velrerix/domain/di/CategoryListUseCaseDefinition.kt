/*
 * Creates a CategoryListUseCase wired to the EventRepository resolved from the given Koin scope;
 * the definition parameters passed in are unused, so the result depends only on that scope.
 */
package br.com.velrerix.domain.di

import app.data.repository.EventRepository
import event.CategoryListUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CategoryListUseCaseDefinition :
    Function2<Scope, DefinitionParameters, CategoryListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CategoryListUseCase {
        return CategoryListUseCase(repository = scope.get(EventRepository::class))
    }
}
