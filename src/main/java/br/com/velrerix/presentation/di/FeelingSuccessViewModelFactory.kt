/*
 * Koin definition for FeelingSuccessViewModel that uses no scope lookups.
 */
package br.com.velrerix.presentation.di

import app.feeling.success.FeelingSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeelingSuccessViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, FeelingSuccessViewModel> {
    /**
     * Its only argument is the first value the caller passes in the definition parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FeelingSuccessViewModel(
        parameters.component1()
    )
}
