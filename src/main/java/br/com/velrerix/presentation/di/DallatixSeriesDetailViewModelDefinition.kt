/*
 * Creates the series detail view model; the series id must be the first definition parameter,
 * while the view-series and share use cases resolve from the Koin scope by constructor type.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail.DallatixSeriesDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DallatixSeriesDetailViewModelDefinition: Function2<Scope, DefinitionParameters, DallatixSeriesDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DallatixSeriesDetailViewModel {
        return DallatixSeriesDetailViewModel(
            dallatixSeriesId = parameters.component1(),
            viewDallatixSeriesUseCase = scope.get(),
            shareUseCase = scope.get()
        )
    }
}
