/*
 * Builds SearchViewModel from one caller-supplied value followed by two dependencies resolved from
 * the scope.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.search.SearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, SearchViewModel> {
    /**
     * The first passed parameter fills the first constructor argument, so callers must supply it
     * when requesting this view model.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        SearchViewModel(
            parameters.component1(),
            scope.get(),
            scope.get()
        )
}
