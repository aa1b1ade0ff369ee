/*
 * Koin definition for BibleFragmentViewModel, shaped as a Scope receiver plus parameters so it can
 * be registered directly.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BibleFragmentViewModelFactory : Function2<@ParameterName(
        name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, BibleFragmentViewModel> {
    /**
     * Parameters are ignored; the one argument comes from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = BibleFragmentViewModel(
            scope.get()
    )
}
