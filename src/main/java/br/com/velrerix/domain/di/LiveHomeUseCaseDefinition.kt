/*
 * Produces a LiveHomeUseCase from the LiveRepository resolved in the Koin scope, passed
 * positionally; the definition parameters are accepted but never read.
 */
package br.com.velrerix.domain.di

import app.data.repository.LiveRepository
import live.LiveHomeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveHomeUseCaseDefinition : Function2<Scope, DefinitionParameters, LiveHomeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveHomeUseCase {
        return LiveHomeUseCase(scope.get(LiveRepository::class))
    }
}
