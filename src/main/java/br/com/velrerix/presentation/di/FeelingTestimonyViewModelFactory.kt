/*
 * Builds FeelingTestimonyViewModel from two caller parameters, a new FeelingTypeToStringMapper and
 * one dependency resolved from the scope.
 */
package br.com.velrerix.presentation.di

import app.feeling.mapper.FeelingTypeToStringMapper
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeelingTestimonyViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, FeelingTestimonyViewModel> {
    /**
     * The two parameters are taken by position, so the caller must pass them in constructor order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FeelingTestimonyViewModel(
        parameters.component1(),
        parameters.component2(),
        FeelingTypeToStringMapper(),
        scope.get()
    )
}
