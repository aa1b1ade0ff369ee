/*
 * Returns a new CurrentProfileUseCase built with no dependencies, so neither the Koin scope nor
 * the definition parameters are consulted when it runs.
 */
package br.com.velrerix.domain.di

import app.profile.usecase.CurrentProfileUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CurrentProfileUseCaseDefinition :
    Function2<Scope, DefinitionParameters, CurrentProfileUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CurrentProfileUseCase {
        return CurrentProfileUseCase()
    }
}
