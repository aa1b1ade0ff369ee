/*
 * Creates the home view model from one caller-supplied parameter, the error-view handler, plus the
 * categories use case and the application resolved from the Koin scope.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DallatixHomeViewModelDefinition: Function2<Scope, DefinitionParameters, DallatixHomeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DallatixHomeViewModel {
        // The caller must pass the error view first, since parameters are read by position.
        return DallatixHomeViewModel(
            onErrorView = parameters.component1(),
            listDallatixCategoriesUseCase = scope.get(),
            application = scope.get()
        )
    }
}
