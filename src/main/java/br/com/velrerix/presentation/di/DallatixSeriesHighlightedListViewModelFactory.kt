package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_highlighted_list.DallatixSeriesHighlightedListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the highlighted dallatix-series list. Both arguments are resolved from the
 * scope by their declared types.
 */
object DallatixSeriesHighlightedListViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, DallatixSeriesHighlightedListViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = DallatixSeriesHighlightedListViewModel(
        scope.get(),
        scope.get()
    )
}
