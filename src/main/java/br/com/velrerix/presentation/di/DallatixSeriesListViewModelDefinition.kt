/*
 * Creates the series list view model from caller-supplied list params and three dependencies
 * resolved from the scope: the series and small-group list use cases and the application.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list.DallatixSeriesListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DallatixSeriesListViewModelDefinition: Function2<Scope, DefinitionParameters, DallatixSeriesListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DallatixSeriesListViewModel {
        // Params are read by position, so the caller must pass them first.
        return DallatixSeriesListViewModel(
            params = parameters.component1(),
            listDallatixSeriesUseCase = scope.get(),
            listSmallGroupsUseCase = scope.get(),
            application = scope.get()
        )
    }
}
