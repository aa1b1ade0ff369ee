/*
 * Koin definition for FeelingTypeViewModel, whose single argument is the first value passed with
 * the view-model request.
 */
package br.com.velrerix.presentation.di

import app.feeling.typedetail.FeelingTypeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeelingTypeViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, FeelingTypeViewModel> {
    /**
     * The scope is not used here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FeelingTypeViewModel(
            parameters.component1()
    )
}
