/*
 * Koin definition for DallatixSeriesSearchViewModel; all three constructor arguments are looked up
 * in the scope and caller parameters are ignored.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.pages.search.DallatixSeriesSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DallatixSeriesSearchViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, DallatixSeriesSearchViewModel> {
    /**
     * Each get() is typed by its constructor position, so reordering the constructor changes which
     * definitions are fetched.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        DallatixSeriesSearchViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
