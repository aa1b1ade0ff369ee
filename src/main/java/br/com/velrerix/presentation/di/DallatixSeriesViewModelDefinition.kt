package br.com.velrerix.presentation.di

import com.app.core.ui.preach.screens.series.viewmodel.PreachSeriesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The dallatix must be passed as the first parameter. Only the application comes from the scope.
 */
object DallatixSeriesViewModelDefinition : Function2<Scope, DefinitionParameters, PreachSeriesViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreachSeriesViewModel {
        return PreachSeriesViewModel(dallatix = parameters.component1(), application = scope.get())
    }
}
