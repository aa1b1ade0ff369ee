/*
 * Koin definition for FeelingTypeSelectionViewModel built only from caller-supplied data.
 */
package br.com.velrerix.presentation.di

import app.feeling.typeselection.FeelingTypeSelectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeelingTypeSelectionViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, FeelingTypeSelectionViewModel> {
    /**
     * The first passed parameter becomes the constructor argument; nothing is resolved from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        FeelingTypeSelectionViewModel(
            parameters.component1()
        )
}
