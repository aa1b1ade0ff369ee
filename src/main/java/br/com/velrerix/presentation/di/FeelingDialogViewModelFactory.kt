/*
 * Builds FeelingDialogViewModel from two scope-resolved dependencies plus a
 * FeelingTypeToStringMapper created here.
 */
package br.com.velrerix.presentation.di

import app.feeling.mapper.FeelingTypeToStringMapper
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeelingDialogViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, FeelingDialogViewModel> {
    /**
     * The mapper is constructed directly, so each view model gets its own instance rather than one
     * registered in Koin.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FeelingDialogViewModel(
        scope.get(),
        scope.get(),
        FeelingTypeToStringMapper()
    )
}
