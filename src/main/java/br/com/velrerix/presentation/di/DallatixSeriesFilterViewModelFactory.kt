/*
 * Koin definition that builds DallatixSeriesFilterViewModel from three scope lookups, each
 * resolved by the constructor parameter's declared type.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.preach.pages.filter.DallatixSeriesFilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DallatixSeriesFilterViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, DallatixSeriesFilterViewModel> {
    /**
     * Parameters are unused; resolution fails if any of the three types has no definition in the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        DallatixSeriesFilterViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
